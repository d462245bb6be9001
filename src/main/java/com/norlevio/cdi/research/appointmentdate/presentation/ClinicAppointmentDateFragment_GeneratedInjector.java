package com.norlevio.cdi.research.appointmentdate.presentation;

/**
 * Hilt's component implements this so it can supply ClinicAppointmentDateFragment's dependencies.
 */
public interface ClinicAppointmentDateFragment_GeneratedInjector {
  void injectClinicAppointmentDateFragment(ClinicAppointmentDateFragment clinicAppointmentDateFragment);
}
