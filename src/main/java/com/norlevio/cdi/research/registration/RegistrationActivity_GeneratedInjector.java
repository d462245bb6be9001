package com.norlevio.cdi.research.registration;

/**
 * Entry point through which the activity receives its injected fields.
 */
public interface RegistrationActivity_GeneratedInjector {
  void injectRegistrationActivity(RegistrationActivity registrationActivity);
}
