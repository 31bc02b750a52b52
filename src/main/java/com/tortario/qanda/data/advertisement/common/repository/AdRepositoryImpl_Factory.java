/*
 * Implements gq.a_2 with a get method that throws a NullPointerException before anything is built.
 */
package com.tortario.qanda.data.advertisement.common.repository;

import gq.a_2;

public final class AdRepositoryImpl_Factory implements a_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
