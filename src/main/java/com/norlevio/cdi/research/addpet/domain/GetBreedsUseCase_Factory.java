/*
 * Builds GetBreedsUseCase from a PetRepositoryImpl provider. get() resolves the provider and
 * passes the repository to newInstance, which calls the constructor.
 */
package com.norlevio.cdi.research.addpet.domain;

import com.norlevio.cdi.research.addpet.data.PetRepositoryImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetBreedsUseCase_Factory implements Factory<GetBreedsUseCase> {
  private final Provider<PetRepositoryImpl> repositoryProvider;

  public GetBreedsUseCase_Factory(Provider<PetRepositoryImpl> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetBreedsUseCase get() {
    // This factory caches nothing, so whether several use cases share one repository depends only
    // on the provider given to create().
    return newInstance(repositoryProvider.get());
  }

  public static GetBreedsUseCase_Factory create(Provider<PetRepositoryImpl> repositoryProvider) {
    return new GetBreedsUseCase_Factory(repositoryProvider);
  }

  public static GetBreedsUseCase newInstance(PetRepositoryImpl repository) {
    return new GetBreedsUseCase(repository);
  }
}
