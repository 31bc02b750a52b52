/*
 * Provider implementation; its get method throws instead of returning an instance.
 */
package com.tortario.qanda.domain.advertisement.recentsearch.usecase;

import inject.Provider;

public final class IsAdViewPassed1DayUseCase_Factory implements Provider {
  @Override
  public final Object get() {
    throw null;
  }
}
