package com.tortario.qanda.advertisement.mediation.ui.naver;

import inject.DaggerProvider;

/**
 * Dagger provider that builds a new NamAdView on every get(), so no instance is shared.
 */
public final class NamAdView_Factory implements DaggerProvider {
  @Override
  public final Object get() {
    return new NamAdView();
  }

  public static final class InstanceHolder {
    // Instantiates the factory when the holder class is loaded.
    static {
      new NamAdView_Factory();
    }
  }
}
