/*
 * Final class implementing gq.a_2 with a single get returning Object.
 */
package com.tortario.qanda.advertisement.di;

import gq.a_2;

public final class RecentSearchRemoteModule_ProvideRecentSearchRepositoryFactory implements a_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
