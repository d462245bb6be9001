package com.norlevio.cdi.research.appointmentdate.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ClinicAppointmentDateViewModel_HiltModules {
  private ClinicAppointmentDateViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key string must match KeyModule's exactly, or the view model cannot be found by its
     * class name.
     */
    @Binds
    @IntoMap
    @StringKey("com.norlevio.cdi.research.appointmentdate.presentation.ClinicAppointmentDateViewModel")
    public abstract ViewModel binds(ClinicAppointmentDateViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the view model's class name to the key set used alongside the map above.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.norlevio.cdi.research.appointmentdate.presentation.ClinicAppointmentDateViewModel";
    }
  }
}
