/*
 * Declares a final class that implements c_2 by overriding get.
 */
package com.tortario.qanda.advertisement.di;

import bn.c_2;

public final class AdLoadModule_ProvideNamNativeAdManagerFactory implements c_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
