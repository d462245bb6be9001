/*
 * Supplies AppointmentDateRepository through one shared factory with no inputs; get() constructs a
 * new repository on every call.
 */
package com.norlevio.cdi.research.appointmentdate.data;

import dagger.internal.Factory;

public final class AppointmentDateRepository_Factory implements Factory<AppointmentDateRepository> {
  @Override
  public AppointmentDateRepository get() {
    return newInstance();
  }

  public static AppointmentDateRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AppointmentDateRepository newInstance() {
    return new AppointmentDateRepository();
  }

  /**
   * The JVM loads this holder on the first read of INSTANCE in create(), and every later caller
   * gets that same factory.
   */
  private static final class InstanceHolder {
    private static final AppointmentDateRepository_Factory INSTANCE = new AppointmentDateRepository_Factory();
  }
}
