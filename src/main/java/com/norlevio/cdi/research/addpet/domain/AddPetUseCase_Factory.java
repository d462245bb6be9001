/*
 * Builds AddPetUseCase from two providers, one for a PetRepositoryImpl and one for a
 * CurrentPetSelector. create() only wraps the providers; get() asks each one for a value and hands
 * both to newInstance, which calls the constructor. Callers that already hold both objects can
 * call newInstance directly and skip the providers.
 */
package com.norlevio.cdi.research.addpet.domain;

import com.norlevio.cdi.research.addpet.data.PetRepositoryImpl;
import com.norlevio.cdi.research.studies.domain.CurrentPetSelector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddPetUseCase_Factory implements Factory<AddPetUseCase> {
  private final Provider<PetRepositoryImpl> repositoryProvider;

  private final Provider<CurrentPetSelector> currentPetSelectorProvider;

  public AddPetUseCase_Factory(Provider<PetRepositoryImpl> repositoryProvider,
      Provider<CurrentPetSelector> currentPetSelectorProvider) {
    this.repositoryProvider = repositoryProvider;
    this.currentPetSelectorProvider = currentPetSelectorProvider;
  }

  @Override
  public AddPetUseCase get() {
    // Java evaluates these arguments left to right, so the repository is resolved before the
    // selector, matching the constructor's parameter order.
    return newInstance(repositoryProvider.get(), currentPetSelectorProvider.get());
  }

  public static AddPetUseCase_Factory create(Provider<PetRepositoryImpl> repositoryProvider,
      Provider<CurrentPetSelector> currentPetSelectorProvider) {
    return new AddPetUseCase_Factory(repositoryProvider, currentPetSelectorProvider);
  }

  public static AddPetUseCase newInstance(PetRepositoryImpl repository,
      CurrentPetSelector currentPetSelector) {
    return new AddPetUseCase(repository, currentPetSelector);
  }
}
