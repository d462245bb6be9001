package com.norlevio.cdi.research.studies.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Stateless; create() always returns one shared instance, built only when first needed.
 */
public final class AppStatusViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AppStatusViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the provided key is null instead of passing null on.
    return Preconditions.checkNotNullFromProvides(AppStatusViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AppStatusViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AppStatusViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
