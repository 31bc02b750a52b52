/*
 * Supplies a FeedViewHolderFactory from FeedModule.provideFeedActiveTeacherListViewHolderFactory.
 * get passes through provideInstance to the proxy method, which calls the module and rejects a
 * null result.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.presenetation.feed.FeedViewHolderFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FeedModule_ProvideFeedActiveTeacherListViewHolderFactoryFactory implements Factory<FeedViewHolderFactory> {
  /**
   * Stored unchecked; a null module surfaces as NullPointerException on the first get, and the
   * module is called anew on every get.
   */
  private final FeedModule module;

  public FeedModule_ProvideFeedActiveTeacherListViewHolderFactoryFactory(FeedModule module) {
    this.module = module;
  }

  @Override
  public FeedViewHolderFactory get() {
    return provideInstance(module);
  }

  public static FeedViewHolderFactory provideInstance(FeedModule module) {
    return proxyProvideFeedActiveTeacherListViewHolderFactory(module);
  }

  public static FeedModule_ProvideFeedActiveTeacherListViewHolderFactoryFactory create(
      FeedModule module) {
    return new FeedModule_ProvideFeedActiveTeacherListViewHolderFactoryFactory(module);
  }

  public static FeedViewHolderFactory proxyProvideFeedActiveTeacherListViewHolderFactory(
      FeedModule instance) {
    // checkNotNull throws NullPointerException with this message if the module returns null, so
    // get never yields null.
    return Preconditions.checkNotNull(instance.provideFeedActiveTeacherListViewHolderFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
