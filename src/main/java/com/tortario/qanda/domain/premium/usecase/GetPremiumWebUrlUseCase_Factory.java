/*
 * Implements Provider through one get method and holds no fields or other state.
 */
package com.tortario.qanda.domain.premium.usecase;

import inject.Provider;

public final class GetPremiumWebUrlUseCase_Factory implements Provider {
  @Override
  public final Object get() {
    throw null;
  }
}
