/*
 * Implements gq.a_2; its get throws a NullPointerException before any object is built.
 */
package com.tortario.qanda.data.common.source.local;

import gq.a_2;

public final class DeviceLocalStore_Factory implements a_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
