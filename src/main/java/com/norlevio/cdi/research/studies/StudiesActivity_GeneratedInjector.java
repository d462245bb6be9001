package com.norlevio.cdi.research.studies;

/**
 * Entry point through which the activity receives its injected fields.
 */
public interface StudiesActivity_GeneratedInjector {
  void injectStudiesActivity(StudiesActivity studiesActivity);
}
