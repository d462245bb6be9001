package com.norlevio.cdi.research.addpet.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddPetViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AddPetViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Fails fast if provide() ever returns null, since provides methods may not yield null.
    return Preconditions.checkNotNullFromProvides(AddPetViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Lazy holder: the single instance is created on the first create() call.
   */
  private static final class InstanceHolder {
    private static final AddPetViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddPetViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
