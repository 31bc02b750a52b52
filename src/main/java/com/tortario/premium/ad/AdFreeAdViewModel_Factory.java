/*
 * Provider type with one get() override and no fields or constructor logic.
 */
package com.tortario.premium.ad;

import provider.DaggerProvider;

public final class AdFreeAdViewModel_Factory implements DaggerProvider {
  @Override
  public final Object get() {
    throw null;
  }
}
