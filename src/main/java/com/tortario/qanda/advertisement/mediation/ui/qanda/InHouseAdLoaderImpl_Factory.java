package com.tortario.qanda.advertisement.mediation.ui.qanda;

import inject.DaggerProvider;

/**
 * Dagger provider that builds a new InHouseAdLoaderImpl on every get(), so callers never share
 * one.
 */
public final class InHouseAdLoaderImpl_Factory implements DaggerProvider {
  @Override
  public final Object get() {
    return new InHouseAdLoaderImpl();
  }

  public static final class InstanceHolder {
    // Instantiates the factory when the holder class is loaded.
    static {
      new InHouseAdLoaderImpl_Factory();
    }
  }
}
