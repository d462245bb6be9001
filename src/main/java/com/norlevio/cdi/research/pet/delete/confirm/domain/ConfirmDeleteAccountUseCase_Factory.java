/*
 * Builds ConfirmDeleteAccountUseCase objects for Dagger by pulling a repository from the injected
 * provider and passing it to the use case constructor.
 */
package com.norlevio.cdi.research.pet.delete.confirm.domain;

import com.norlevio.cdi.research.pet.delete.confirm.data.ConfirmDeleteAccountRepositoryImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfirmDeleteAccountUseCase_Factory implements Factory<ConfirmDeleteAccountUseCase> {
  private final Provider<ConfirmDeleteAccountRepositoryImpl> repositoryProvider;

  public ConfirmDeleteAccountUseCase_Factory(
      Provider<ConfirmDeleteAccountRepositoryImpl> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ConfirmDeleteAccountUseCase get() {
    // The provider is asked on every get, so whether use cases share one repository depends on how
    // that provider is scoped, not on this factory.
    return newInstance(repositoryProvider.get());
  }

  public static ConfirmDeleteAccountUseCase_Factory create(
      Provider<ConfirmDeleteAccountRepositoryImpl> repositoryProvider) {
    return new ConfirmDeleteAccountUseCase_Factory(repositoryProvider);
  }

  public static ConfirmDeleteAccountUseCase newInstance(
      ConfirmDeleteAccountRepositoryImpl repository) {
    return new ConfirmDeleteAccountUseCase(repository);
  }
}
