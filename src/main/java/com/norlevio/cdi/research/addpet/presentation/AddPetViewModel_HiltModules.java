package com.norlevio.cdi.research.addpet.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AddPetViewModel_HiltModules {
  private AddPetViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must be the same string KeyModule provides. A mismatch breaks lookup of
     * AddPetViewModel.
     */
    @Binds
    @IntoMap
    @StringKey("com.norlevio.cdi.research.addpet.presentation.AddPetViewModel")
    public abstract ViewModel binds(AddPetViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Contributes this view model's class name to the set of keys.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.norlevio.cdi.research.addpet.presentation.AddPetViewModel";
    }
  }
}
