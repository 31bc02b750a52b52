/*
 * Provider class implementing DaggerProvider with one get override and no fields.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.di;

import provider.DaggerProvider;

public final class PundaModule_ProvideRecommendContentRepositoryFactory implements DaggerProvider {
  @Override
  public final Object get() {
    throw null;
  }
}
