package com.norlevio.cdi.research.addpet.addbreed.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddBreedViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AddBreedViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if provide() returns null, because a provides method may not yield null.
    return Preconditions.checkNotNullFromProvides(AddBreedViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class defers creating the one shared instance until create() first runs.
   */
  private static final class InstanceHolder {
    private static final AddBreedViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddBreedViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
