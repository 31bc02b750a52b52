/*
 * Implements gq.a_2 with a get method that throws a NullPointerException before returning
 * anything.
 */
package com.tortario.qanda.data.app.repository;

import gq.a_2;

public final class DeviceInfoRepositoryImpl_Factory implements a_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
