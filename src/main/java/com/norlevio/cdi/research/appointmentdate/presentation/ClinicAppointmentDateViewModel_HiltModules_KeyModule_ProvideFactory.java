package com.norlevio.cdi.research.appointmentdate.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClinicAppointmentDateViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ClinicAppointmentDateViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the key is null, since provides methods may not return null.
    return Preconditions.checkNotNullFromProvides(ClinicAppointmentDateViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder defers creating the one shared instance until create() is first called.
   */
  private static final class InstanceHolder {
    private static final ClinicAppointmentDateViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ClinicAppointmentDateViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
