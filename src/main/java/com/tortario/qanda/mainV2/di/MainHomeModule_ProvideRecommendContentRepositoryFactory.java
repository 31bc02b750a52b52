/*
 * Implements Provider through one get method and holds no fields or other state.
 */
package com.tortario.qanda.mainV2.di;

import inject.Provider;

public final class MainHomeModule_ProvideRecommendContentRepositoryFactory implements Provider {
  @Override
  public final Object get() {
    throw null;
  }
}
