/*
 * A provider for gq.a_2 whose get method throws a NullPointerException instead of returning a
 * value.
 */
package com.tortario.qanda.data.account.repository;

import gq.a_2;

public final class AuthRepositoryImpl_Factory implements a_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
