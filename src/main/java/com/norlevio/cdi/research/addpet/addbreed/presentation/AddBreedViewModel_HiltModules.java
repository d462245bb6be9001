package com.norlevio.cdi.research.addpet.addbreed.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AddBreedViewModel_HiltModules {
  private AddBreedViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key must be the same string KeyModule adds to the set, or the view model cannot be
     * looked up.
     */
    @Binds
    @IntoMap
    @StringKey("com.norlevio.cdi.research.addpet.addbreed.presentation.AddBreedViewModel")
    public abstract ViewModel binds(AddBreedViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds this view model's class name to the set of keys.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.norlevio.cdi.research.addpet.addbreed.presentation.AddBreedViewModel";
    }
  }
}
