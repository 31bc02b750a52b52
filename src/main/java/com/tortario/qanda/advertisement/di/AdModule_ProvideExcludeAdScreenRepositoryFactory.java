/*
 * Final class implementing c_2; its only member overrides get, returning Object.
 */
package com.tortario.qanda.advertisement.di;

import bn.c_2;

public final class AdModule_ProvideExcludeAdScreenRepositoryFactory implements c_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
