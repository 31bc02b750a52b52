/*
 * Implements gq.a_2 with a get override that throws a NullPointerException rather than supplying
 * an object.
 */
package com.tortario.qanda.data.account.di;

import gq.a_2;

public final class AccountModule_ProvideUserDataStoreFactory implements a_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
