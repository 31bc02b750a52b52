/*
 * Supplies a FeedRepositoryImpl to Dagger, built by FeedModule from a FeedRestApi. get() delegates
 * to the static provideInstance, which resolves the API through its provider and hands it to
 * proxyProvideFeedRepository. There the module's provideFeedRepository result is null-checked
 * before it is returned.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.data.network.FeedRestApi;
import com.tortario.qanda.data.repositoryImpl.FeedRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeedModule_ProvideFeedRepositoryFactory implements Factory<FeedRepositoryImpl> {
  private final FeedModule module;

  private final Provider<FeedRestApi> feedRestApiProvider;

  public FeedModule_ProvideFeedRepositoryFactory(FeedModule module,
      Provider<FeedRestApi> feedRestApiProvider) {
    this.module = module;
    this.feedRestApiProvider = feedRestApiProvider;
  }

  @Override
  public FeedRepositoryImpl get() {
    return provideInstance(module, feedRestApiProvider);
  }

  /**
   * Static so other code can build the repository from a module and provider without holding a
   * factory instance; get() uses the same path.
   */
  public static FeedRepositoryImpl provideInstance(
      FeedModule module, Provider<FeedRestApi> feedRestApiProvider) {
    return proxyProvideFeedRepository(module, feedRestApiProvider.get());
  }

  public static FeedModule_ProvideFeedRepositoryFactory create(
      FeedModule module, Provider<FeedRestApi> feedRestApiProvider) {
    return new FeedModule_ProvideFeedRepositoryFactory(module, feedRestApiProvider);
  }

  /**
   * Takes a resolved FeedRestApi rather than a provider, so a caller that already has the API can
   * skip provider lookup; a null return from the module raises a NullPointerException here.
   */
  public static FeedRepositoryImpl proxyProvideFeedRepository(
      FeedModule instance, FeedRestApi feedRestApi) {
    return Preconditions.checkNotNull(
        instance.provideFeedRepository(feedRestApi),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
