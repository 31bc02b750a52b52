/*
 * Dagger Factory whose get method returns nothing to any caller that asks.
 */
package com.tortario.qanda.domain.gnb.usecase;

import dagger.internal.Factory;

public final class GetGnbDeepLinkTabInfoUseCase_Factory implements Factory {
  @Override
  public final Object get() {
    // Always throws a NullPointerException
    throw null;
  }
}
