/*
 * Builds AddPetViewModel from providers of AddPetUseCase and GetBreedsUseCase. create() stores
 * both providers, and each get() resolves them and passes the results to newInstance, which
 * invokes the constructor. If the providers are the domain factories, one get() here runs their
 * get() in turn, down to repository creation.
 */
package com.norlevio.cdi.research.addpet.presentation;

import com.norlevio.cdi.research.addpet.domain.AddPetUseCase;
import com.norlevio.cdi.research.addpet.domain.GetBreedsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddPetViewModel_Factory implements Factory<AddPetViewModel> {
  private final Provider<AddPetUseCase> addPetUseCaseProvider;

  private final Provider<GetBreedsUseCase> getBreedsUseCaseProvider;

  public AddPetViewModel_Factory(Provider<AddPetUseCase> addPetUseCaseProvider,
      Provider<GetBreedsUseCase> getBreedsUseCaseProvider) {
    this.addPetUseCaseProvider = addPetUseCaseProvider;
    this.getBreedsUseCaseProvider = getBreedsUseCaseProvider;
  }

  @Override
  public AddPetViewModel get() {
    // The add-pet use case is resolved before the breeds use case, since arguments are evaluated
    // left to right; this is also the constructor's parameter order.
    return newInstance(addPetUseCaseProvider.get(), getBreedsUseCaseProvider.get());
  }

  public static AddPetViewModel_Factory create(Provider<AddPetUseCase> addPetUseCaseProvider,
      Provider<GetBreedsUseCase> getBreedsUseCaseProvider) {
    return new AddPetViewModel_Factory(addPetUseCaseProvider, getBreedsUseCaseProvider);
  }

  public static AddPetViewModel newInstance(AddPetUseCase addPetUseCase,
      GetBreedsUseCase getBreedsUseCase) {
    return new AddPetViewModel(addPetUseCase, getBreedsUseCase);
  }
}
