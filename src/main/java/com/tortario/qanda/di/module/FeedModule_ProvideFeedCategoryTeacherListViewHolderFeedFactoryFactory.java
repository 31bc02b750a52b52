/*
 * Supplies a FeedViewHolderFactory from
 * FeedModule.provideFeedCategoryTeacherListViewHolderFeedFactory. get forwards through
 * provideInstance to the proxy method, which calls the module and rejects a null result.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.presenetation.feed.FeedViewHolderFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FeedModule_ProvideFeedCategoryTeacherListViewHolderFeedFactoryFactory implements Factory<FeedViewHolderFactory> {
  /**
   * Called on every get with no caching; a null module shows up as NullPointerException only when
   * get runs.
   */
  private final FeedModule module;

  public FeedModule_ProvideFeedCategoryTeacherListViewHolderFeedFactoryFactory(FeedModule module) {
    this.module = module;
  }

  @Override
  public FeedViewHolderFactory get() {
    return provideInstance(module);
  }

  public static FeedViewHolderFactory provideInstance(FeedModule module) {
    return proxyProvideFeedCategoryTeacherListViewHolderFeedFactory(module);
  }

  public static FeedModule_ProvideFeedCategoryTeacherListViewHolderFeedFactoryFactory create(
      FeedModule module) {
    return new FeedModule_ProvideFeedCategoryTeacherListViewHolderFeedFactoryFactory(module);
  }

  public static FeedViewHolderFactory proxyProvideFeedCategoryTeacherListViewHolderFeedFactory(
      FeedModule instance) {
    // checkNotNull turns a null factory from the module into NullPointerException, so consumers
    // always receive a non-null value.
    return Preconditions.checkNotNull(instance.provideFeedCategoryTeacherListViewHolderFeedFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
