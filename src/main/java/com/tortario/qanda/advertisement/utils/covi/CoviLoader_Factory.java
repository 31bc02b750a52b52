/*
 * Implements DaggerProvider with a single get override and no fields or constructor.
 */
package com.tortario.qanda.advertisement.utils.covi;

import di.DaggerProvider;

public final class CoviLoader_Factory implements DaggerProvider {
  @Override
  public final Object get() {
    throw null;
  }
}
