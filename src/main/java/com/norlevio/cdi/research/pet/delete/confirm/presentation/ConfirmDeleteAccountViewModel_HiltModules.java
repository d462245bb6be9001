package com.norlevio.cdi.research.pet.delete.confirm.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ConfirmDeleteAccountViewModel_HiltModules {
  private ConfirmDeleteAccountViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key is the view model's fully qualified class name and must match the string
     * KeyModule returns exactly.
     */
    @Binds
    @IntoMap
    @StringKey("com.norlevio.cdi.research.pet.delete.confirm.presentation.ConfirmDeleteAccountViewModel")
    public abstract ViewModel binds(ConfirmDeleteAccountViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Publishes that same name into the key set; keep both strings identical when renaming or
     * moving the class.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.norlevio.cdi.research.pet.delete.confirm.presentation.ConfirmDeleteAccountViewModel";
    }
  }
}
