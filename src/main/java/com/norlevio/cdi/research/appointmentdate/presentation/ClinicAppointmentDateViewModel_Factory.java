/*
 * Builds ClinicAppointmentDateViewModel from a ChangeDateUseCase provider. get() resolves the use
 * case and passes it to newInstance, which calls the constructor.
 */
package com.norlevio.cdi.research.appointmentdate.presentation;

import com.norlevio.cdi.research.appointmentdate.domain.ChangeDateUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClinicAppointmentDateViewModel_Factory implements Factory<ClinicAppointmentDateViewModel> {
  private final Provider<ChangeDateUseCase> changeDateUseCaseProvider;

  public ClinicAppointmentDateViewModel_Factory(
      Provider<ChangeDateUseCase> changeDateUseCaseProvider) {
    this.changeDateUseCaseProvider = changeDateUseCaseProvider;
  }

  @Override
  public ClinicAppointmentDateViewModel get() {
    // A new view model is built on every get(). If a ChangeDateUseCase_Factory is the provider,
    // each call also builds a new use case through that factory's own providers.
    return newInstance(changeDateUseCaseProvider.get());
  }

  public static ClinicAppointmentDateViewModel_Factory create(
      Provider<ChangeDateUseCase> changeDateUseCaseProvider) {
    return new ClinicAppointmentDateViewModel_Factory(changeDateUseCaseProvider);
  }

  public static ClinicAppointmentDateViewModel newInstance(ChangeDateUseCase changeDateUseCase) {
    return new ClinicAppointmentDateViewModel(changeDateUseCase);
  }
}
