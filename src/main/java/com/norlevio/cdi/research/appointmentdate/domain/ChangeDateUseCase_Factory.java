/*
 * Builds ChangeDateUseCase from a CurrentPetSelector provider and an AppointmentDateRepository
 * provider. create() only stores the providers and builds nothing. get() resolves both providers
 * and forwards them to newInstance, which calls the constructor.
 */
package com.norlevio.cdi.research.appointmentdate.domain;

import com.norlevio.cdi.research.appointmentdate.data.AppointmentDateRepository;
import com.norlevio.cdi.research.studies.domain.CurrentPetSelector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChangeDateUseCase_Factory implements Factory<ChangeDateUseCase> {
  private final Provider<CurrentPetSelector> petSelectorProvider;

  private final Provider<AppointmentDateRepository> repositoryProvider;

  public ChangeDateUseCase_Factory(Provider<CurrentPetSelector> petSelectorProvider,
      Provider<AppointmentDateRepository> repositoryProvider) {
    this.petSelectorProvider = petSelectorProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ChangeDateUseCase get() {
    // Here the selector comes first and the repository second, the reverse of AddPetUseCase. This
    // order matches this constructor, and swapping the arguments would not compile because their
    // types differ.
    return newInstance(petSelectorProvider.get(), repositoryProvider.get());
  }

  public static ChangeDateUseCase_Factory create(Provider<CurrentPetSelector> petSelectorProvider,
      Provider<AppointmentDateRepository> repositoryProvider) {
    return new ChangeDateUseCase_Factory(petSelectorProvider, repositoryProvider);
  }

  public static ChangeDateUseCase newInstance(CurrentPetSelector petSelector,
      AppointmentDateRepository repository) {
    return new ChangeDateUseCase(petSelector, repository);
  }
}
