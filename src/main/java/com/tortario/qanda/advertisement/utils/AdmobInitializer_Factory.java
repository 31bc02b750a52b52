/*
 * Provides a_2's get(), which returns no object and throws NullPointerException on every call.
 */
package com.tortario.qanda.advertisement.utils;

public final class AdmobInitializer_Factory implements pl.a_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
