/*
 * Supplies FeedModule's FeedViewHolderFactory to Dagger with no dependencies of its own: get()
 * calls provideInstance, which calls proxyProvideFeedQuestionViewHolderFactory, which calls the
 * module's no-argument method.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.presenetation.feed.FeedViewHolderFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FeedModule_ProvideFeedQuestionViewHolderFactoryFactory implements Factory<FeedViewHolderFactory> {
  private final FeedModule module;

  public FeedModule_ProvideFeedQuestionViewHolderFactoryFactory(FeedModule module) {
    this.module = module;
  }

  @Override
  public FeedViewHolderFactory get() {
    return provideInstance(module);
  }

  public static FeedViewHolderFactory provideInstance(FeedModule module) {
    return proxyProvideFeedQuestionViewHolderFactory(module);
  }

  public static FeedModule_ProvideFeedQuestionViewHolderFactoryFactory create(FeedModule module) {
    return new FeedModule_ProvideFeedQuestionViewHolderFactoryFactory(module);
  }

  /**
   * Each call reaches the module again and this class caches nothing, so whether callers share one
   * instance depends on the module or the component around it; a null result fails at once with a
   * NullPointerException.
   */
  public static FeedViewHolderFactory proxyProvideFeedQuestionViewHolderFactory(
      FeedModule instance) {
    return Preconditions.checkNotNull(
        instance.provideFeedQuestionViewHolderFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
