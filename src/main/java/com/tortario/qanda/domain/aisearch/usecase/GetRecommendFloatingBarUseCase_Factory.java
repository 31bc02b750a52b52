/*
 * Implements Dagger's Factory contract, though get yields no object to any caller.
 */
package com.tortario.qanda.domain.aisearch.usecase;

import dagger.internal.Factory;

public final class GetRecommendFloatingBarUseCase_Factory implements Factory {
  @Override
  public final Object get() {
    // Always throws a NullPointerException
    throw null;
  }
}
