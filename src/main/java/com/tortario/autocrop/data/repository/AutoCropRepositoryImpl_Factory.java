package com.tortario.autocrop.data.repository;

import factory.InstanceFactory;

/**
 * Callers of get must expect a throw, never an instance.
 */
public final class AutoCropRepositoryImpl_Factory implements InstanceFactory {

  // Always fails with a NullPointerException.
  @Override
  public final Object get() {
    throw null;
  }
}
