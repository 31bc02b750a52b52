/*
 * Implements Provider with a get method that never returns a value.
 */
package com.tortario.qanda.domain.account.usecase;

import inject.Provider;

public final class GetCommunityFetchUseCase_Factory implements Provider {
  @Override
  public final Object get() {
    throw null;
  }
}
