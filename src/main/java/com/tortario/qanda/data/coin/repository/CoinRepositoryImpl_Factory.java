/*
 * Implements gq.a_2 with a get override that throws a NullPointerException rather than supplying a
 * value.
 */
package com.tortario.qanda.data.coin.repository;

import gq.a_2;

public final class CoinRepositoryImpl_Factory implements a_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
