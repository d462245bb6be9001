/*
 * Builds AppStatusViewModel instances for Dagger by taking a CurrentPetSelector from the injected
 * provider on each get call and passing it to the view model constructor.
 */
package com.norlevio.cdi.research.studies.presentation;

import com.norlevio.cdi.research.studies.domain.CurrentPetSelector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppStatusViewModel_Factory implements Factory<AppStatusViewModel> {
  private final Provider<CurrentPetSelector> currentPetSelectorProvider;

  public AppStatusViewModel_Factory(Provider<CurrentPetSelector> currentPetSelectorProvider) {
    this.currentPetSelectorProvider = currentPetSelectorProvider;
  }

  @Override
  public AppStatusViewModel get() {
    return newInstance(currentPetSelectorProvider.get());
  }

  public static AppStatusViewModel_Factory create(
      Provider<CurrentPetSelector> currentPetSelectorProvider) {
    return new AppStatusViewModel_Factory(currentPetSelectorProvider);
  }

  /**
   * Also usable directly when a selector is already at hand, which skips the provider lookup.
   */
  public static AppStatusViewModel newInstance(CurrentPetSelector currentPetSelector) {
    return new AppStatusViewModel(currentPetSelector);
  }
}
