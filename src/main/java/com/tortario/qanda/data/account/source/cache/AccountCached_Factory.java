/*
 * Implements gq.a_2 so that each call to get builds and returns a new AccountCached. The static
 * block in InstanceHolder creates one factory when that class is initialised.
 */
package com.tortario.qanda.data.account.source.cache;

import gq.a_2;

public final class AccountCached_Factory implements a_2 {
  @Override
  public final Object get() {
    return new AccountCached();
  }

  public static final class InstanceHolder {
    static {
      new AccountCached_Factory();
    }
  }
}
