/*
 * Provides CurrentPetUseCase instances to Dagger; the factory holds no state, so one shared copy
 * serves all callers while get returns a new use case each time.
 */
package com.norlevio.cdi.research.studies.domain;

import dagger.internal.Factory;

public final class CurrentPetUseCase_Factory implements Factory<CurrentPetUseCase> {
  @Override
  public CurrentPetUseCase get() {
    return newInstance();
  }

  public static CurrentPetUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CurrentPetUseCase newInstance() {
    return new CurrentPetUseCase();
  }

  private static final class InstanceHolder {
    private static final CurrentPetUseCase_Factory INSTANCE = new CurrentPetUseCase_Factory();
  }
}
