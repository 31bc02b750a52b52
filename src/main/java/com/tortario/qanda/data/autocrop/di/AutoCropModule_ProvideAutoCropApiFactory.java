/*
 * A provider for gq.a_2 whose get throws a NullPointerException rather than supplying an object.
 */
package com.tortario.qanda.data.autocrop.di;

import gq.a_2;

public final class AutoCropModule_ProvideAutoCropApiFactory implements a_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
