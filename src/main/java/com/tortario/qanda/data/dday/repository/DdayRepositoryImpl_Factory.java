/*
 * Provider class exposing one no-argument get method through interface a_2.
 */
package com.tortario.qanda.data.dday.repository;

import gq.a_2;

public final class DdayRepositoryImpl_Factory implements a_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
