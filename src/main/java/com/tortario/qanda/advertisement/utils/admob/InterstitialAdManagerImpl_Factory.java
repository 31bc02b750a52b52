/*
 * Implements DaggerProvider with a single get override and no fields or constructor.
 */
package com.tortario.qanda.advertisement.utils.admob;

import di.DaggerProvider;

public final class InterstitialAdManagerImpl_Factory implements DaggerProvider {
  @Override
  public final Object get() {
    throw null;
  }
}
