/*
 * Declares a final class that implements c_2 by overriding get.
 */
package com.tortario.qanda.advertisement.utils.nam;

import bn.c_2;

public final class NamNativeAdMangerImpl_Factory implements c_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
