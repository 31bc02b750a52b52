/*
 * Supplies a FeedViewHolderFactory from FeedModule.provideFeedAdvertisingViewHolderFactory. Each
 * get runs provideInstance and then the proxy method, which calls the module and refuses null.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.presenetation.feed.FeedViewHolderFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FeedModule_ProvideFeedAdvertisingViewHolderFactoryFactory implements Factory<FeedViewHolderFactory> {
  /**
   * The module is asked again on every get; this class caches nothing it returns.
   */
  private final FeedModule module;

  public FeedModule_ProvideFeedAdvertisingViewHolderFactoryFactory(FeedModule module) {
    this.module = module;
  }

  @Override
  public FeedViewHolderFactory get() {
    return provideInstance(module);
  }

  public static FeedViewHolderFactory provideInstance(FeedModule module) {
    return proxyProvideFeedAdvertisingViewHolderFactory(module);
  }

  public static FeedModule_ProvideFeedAdvertisingViewHolderFactoryFactory create(
      FeedModule module) {
    return new FeedModule_ProvideFeedAdvertisingViewHolderFactoryFactory(module);
  }

  public static FeedViewHolderFactory proxyProvideFeedAdvertisingViewHolderFactory(
      FeedModule instance) {
    // A null return from the module fails here as NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideFeedAdvertisingViewHolderFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
