package com.tortario.qanda.advertisement.mediation.ui.qanda;

import inject.DaggerProvider;

/**
 * Dagger provider whose get() never returns an instance.
 */
public final class InHouseAdView_Factory implements DaggerProvider {
  @Override
  public final Object get() {
    // Always fails with a NullPointerException.
    throw null;
  }

}
