/*
 * Declares a final class that implements a_2 through one get override.
 */
package com.tortario.qanda.advertisement.di;

import yo.a_2;

public final class AdModule_ProvideExternalApiFactory implements a_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
