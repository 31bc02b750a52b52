/*
 * Supplies the InstanceFactory entry for this use case; its get method never returns a value.
 */
package com.tortario.autocrop.domain.usecase;

import factory.InstanceFactory;

public final class GetClientAutoCropStateUseCase_Factory implements InstanceFactory {

  // Always fails with a NullPointerException.
  @Override
  public final Object get() {
    throw null;
  }
}
