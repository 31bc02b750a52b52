/*
 * Supplies a FeedPaginator to Dagger by having FeedModule build one from a FeedRestApi. The
 * constructor and create only store the module and the API provider. Each get() goes through the
 * static provideInstance, which resolves the API from its provider at that moment. It then passes
 * the API to proxyProvideFeedPaginator, where the module's result is checked for null.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.data.network.FeedRestApi;
import com.tortario.qanda.data.paginator.FeedPaginator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeedModule_ProvideFeedPaginatorFactory implements Factory<FeedPaginator> {
  private final FeedModule module;

  /**
   * The API is held as a Provider rather than an instance, so it is resolved on each get() and not
   * when the factory is built.
   */
  private final Provider<FeedRestApi> feedRestApiProvider;

  public FeedModule_ProvideFeedPaginatorFactory(FeedModule module,
      Provider<FeedRestApi> feedRestApiProvider) {
    this.module = module;
    this.feedRestApiProvider = feedRestApiProvider;
  }

  @Override
  public FeedPaginator get() {
    return provideInstance(module, feedRestApiProvider);
  }

  public static FeedPaginator provideInstance(
      FeedModule module, Provider<FeedRestApi> feedRestApiProvider) {
    return proxyProvideFeedPaginator(module, feedRestApiProvider.get());
  }

  public static FeedModule_ProvideFeedPaginatorFactory create(
      FeedModule module, Provider<FeedRestApi> feedRestApiProvider) {
    return new FeedModule_ProvideFeedPaginatorFactory(module, feedRestApiProvider);
  }

  /**
   * Preconditions.checkNotNull throws a NullPointerException carrying this message if the module
   * returns null, so get() never hands out a null paginator.
   */
  public static FeedPaginator proxyProvideFeedPaginator(
      FeedModule instance, FeedRestApi feedRestApi) {
    return Preconditions.checkNotNull(
        instance.provideFeedPaginator(feedRestApi),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
