package com.norlevio.cdi.research.addpet.addbreed.presentation;

/**
 * Hilt's component implements this so it can supply AddBreedFragment's dependencies.
 */
public interface AddBreedFragment_GeneratedInjector {
  void injectAddBreedFragment(AddBreedFragment addBreedFragment);
}
