package com.norlevio.cdi.research.addpet.presentation;

/**
 * Hilt's component implements this so it can supply AddPetFragment's dependencies.
 */
public interface AddPetFragment_GeneratedInjector {
  void injectAddPetFragment(AddPetFragment addPetFragment);
}
