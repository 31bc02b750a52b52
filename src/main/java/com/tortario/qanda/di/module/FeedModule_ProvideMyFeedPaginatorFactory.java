/*
 * Supplies a MyFeedPaginator to Dagger, built by FeedModule from a FeedRestApi. It follows the
 * same chain as the other feed factories: get() calls provideInstance, which resolves the API
 * through its provider. That API then goes to proxyProvideMyFeedPaginator, which null-checks the
 * module's result.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.data.network.FeedRestApi;
import com.tortario.qanda.data.paginator.MyFeedPaginator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeedModule_ProvideMyFeedPaginatorFactory implements Factory<MyFeedPaginator> {
  private final FeedModule module;

  /**
   * Resolved only inside provideInstance, so each get() asks this provider for the API again.
   */
  private final Provider<FeedRestApi> feedRestApiProvider;

  public FeedModule_ProvideMyFeedPaginatorFactory(FeedModule module,
      Provider<FeedRestApi> feedRestApiProvider) {
    this.module = module;
    this.feedRestApiProvider = feedRestApiProvider;
  }

  @Override
  public MyFeedPaginator get() {
    return provideInstance(module, feedRestApiProvider);
  }

  public static MyFeedPaginator provideInstance(
      FeedModule module, Provider<FeedRestApi> feedRestApiProvider) {
    return proxyProvideMyFeedPaginator(module, feedRestApiProvider.get());
  }

  public static FeedModule_ProvideMyFeedPaginatorFactory create(
      FeedModule module, Provider<FeedRestApi> feedRestApiProvider) {
    return new FeedModule_ProvideMyFeedPaginatorFactory(module, feedRestApiProvider);
  }

  /**
   * A null MyFeedPaginator from the module stops here with a NullPointerException carrying the
   * message below, so dependents never see null.
   */
  public static MyFeedPaginator proxyProvideMyFeedPaginator(
      FeedModule instance, FeedRestApi feedRestApi) {
    return Preconditions.checkNotNull(
        instance.provideMyFeedPaginator(feedRestApi),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
