/*
 * Builds AddBreedViewModel instances from a SavedStateHandle provider. get() pulls a handle from
 * the provider and passes it to newInstance, which calls the constructor directly.
 */
package com.norlevio.cdi.research.addpet.addbreed.presentation;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddBreedViewModel_Factory implements Factory<AddBreedViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public AddBreedViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public AddBreedViewModel get() {
    // The provider is asked again on each get(), so each view model receives whatever handle the
    // provider yields at that moment.
    return newInstance(savedStateHandleProvider.get());
  }

  public static AddBreedViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new AddBreedViewModel_Factory(savedStateHandleProvider);
  }

  public static AddBreedViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new AddBreedViewModel(savedStateHandle);
  }
}
