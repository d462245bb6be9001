package com.norlevio.cdi.research.pet.delete.confirm.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Stateless, so create() always returns one shared instance, built only when first needed.
 */
public final class ConfirmDeleteAccountViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ConfirmDeleteAccountViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws rather than passing on null if provide() ever returns null.
    return Preconditions.checkNotNullFromProvides(ConfirmDeleteAccountViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ConfirmDeleteAccountViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ConfirmDeleteAccountViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
