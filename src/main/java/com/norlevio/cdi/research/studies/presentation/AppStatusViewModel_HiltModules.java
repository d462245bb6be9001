package com.norlevio.cdi.research.studies.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AppStatusViewModel_HiltModules {
  private AppStatusViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key is the view model's fully qualified name and must equal the string KeyModule
     * provides.
     */
    @Binds
    @IntoMap
    @StringKey("com.norlevio.cdi.research.studies.presentation.AppStatusViewModel")
    public abstract ViewModel binds(AppStatusViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds that same name to the key set; keep both strings in step when the class moves.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.norlevio.cdi.research.studies.presentation.AppStatusViewModel";
    }
  }
}
