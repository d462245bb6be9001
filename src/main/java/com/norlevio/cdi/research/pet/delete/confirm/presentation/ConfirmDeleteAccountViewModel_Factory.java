/*
 * Creates ConfirmDeleteAccountViewModel instances for Dagger, asking the stored use-case provider
 * for a ConfirmDeleteAccountUseCase each time and handing it to the view model constructor.
 */
package com.norlevio.cdi.research.pet.delete.confirm.presentation;

import com.norlevio.cdi.research.pet.delete.confirm.domain.ConfirmDeleteAccountUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfirmDeleteAccountViewModel_Factory implements Factory<ConfirmDeleteAccountViewModel> {
  private final Provider<ConfirmDeleteAccountUseCase> useCaseProvider;

  public ConfirmDeleteAccountViewModel_Factory(
      Provider<ConfirmDeleteAccountUseCase> useCaseProvider) {
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public ConfirmDeleteAccountViewModel get() {
    return newInstance(useCaseProvider.get());
  }

  public static ConfirmDeleteAccountViewModel_Factory create(
      Provider<ConfirmDeleteAccountUseCase> useCaseProvider) {
    return new ConfirmDeleteAccountViewModel_Factory(useCaseProvider);
  }

  /**
   * Static entry point for callers that already hold a use case and want a view model without
   * going through a provider.
   */
  public static ConfirmDeleteAccountViewModel newInstance(ConfirmDeleteAccountUseCase useCase) {
    return new ConfirmDeleteAccountViewModel(useCase);
  }
}
