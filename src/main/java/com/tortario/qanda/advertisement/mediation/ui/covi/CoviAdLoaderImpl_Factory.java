/*
 * DaggerProvider implementation with no fields or constructor of its own, only the get override.
 */
package com.tortario.qanda.advertisement.mediation.ui.covi;

import inject.DaggerProvider;

public final class CoviAdLoaderImpl_Factory implements DaggerProvider {
  @Override
  public final Object get() {
    // Always fails with a NullPointerException.
    throw null;
  }

}
