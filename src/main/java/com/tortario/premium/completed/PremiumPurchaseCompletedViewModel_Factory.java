/*
 * Provider type with one get() override and no fields or state.
 */
package com.tortario.premium.completed;

import provider.DaggerProvider;

public final class PremiumPurchaseCompletedViewModel_Factory implements DaggerProvider {
  @Override
  public final Object get() {
    throw null;
  }
}
