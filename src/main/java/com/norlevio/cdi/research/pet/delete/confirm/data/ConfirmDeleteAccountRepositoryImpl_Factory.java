/*
 * Supplies ConfirmDeleteAccountRepositoryImpl instances through Dagger's Factory contract; the
 * shared factory holds no state and each get builds a new repository.
 */
package com.norlevio.cdi.research.pet.delete.confirm.data;

import dagger.internal.Factory;

public final class ConfirmDeleteAccountRepositoryImpl_Factory implements Factory<ConfirmDeleteAccountRepositoryImpl> {
  @Override
  public ConfirmDeleteAccountRepositoryImpl get() {
    return newInstance();
  }

  public static ConfirmDeleteAccountRepositoryImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ConfirmDeleteAccountRepositoryImpl newInstance() {
    return new ConfirmDeleteAccountRepositoryImpl();
  }

  /**
   * Lazy holder: the JVM creates INSTANCE once, when create first loads this class.
   */
  private static final class InstanceHolder {
    private static final ConfirmDeleteAccountRepositoryImpl_Factory INSTANCE = new ConfirmDeleteAccountRepositoryImpl_Factory();
  }
}
