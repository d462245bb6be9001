/*
 * Supplies PetRepositoryImpl through one shared factory that needs no inputs; its get() builds a
 * new repository on every call.
 */
package com.norlevio.cdi.research.addpet.data;

import dagger.internal.Factory;

public final class PetRepositoryImpl_Factory implements Factory<PetRepositoryImpl> {
  @Override
  public PetRepositoryImpl get() {
    return newInstance();
  }

  public static PetRepositoryImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PetRepositoryImpl newInstance() {
    return new PetRepositoryImpl();
  }

  /**
   * The JVM initializes this holder only when create() first reads INSTANCE, so the shared factory
   * is built once, on first use.
   */
  private static final class InstanceHolder {
    private static final PetRepositoryImpl_Factory INSTANCE = new PetRepositoryImpl_Factory();
  }
}
