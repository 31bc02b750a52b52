/*
 * Provider class implementing DaggerProvider through a single get override.
 */
package com.tortario.qanda.mainV2.mainFeed.di;

import provider.DaggerProvider;

public final class FeedModule_ProvideFeedRestApiFactory implements DaggerProvider {
  @Override
  public final Object get() {
    throw null;
  }
}
