/*
 * A final Provider implementation; get() is its only member.
 */
package com.tortario.qanda.data.community.repository;

import pl.Provider;

public final class CommunityLocalStoreRepositoryImpl_Factory implements Provider {
  @Override
  public final Object get() {
    throw null;
  }
}
