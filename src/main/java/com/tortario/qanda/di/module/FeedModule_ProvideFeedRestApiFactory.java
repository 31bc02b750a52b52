/*
 * Supplies a FeedRestApi to Dagger by passing a Retrofit instance to
 * FeedModule.provideFeedRestApi. The Retrofit provider is stored at construction and first
 * resolved inside provideInstance, on each get(). That provideInstance then calls
 * proxyProvideFeedRestApi, which rejects a null result from the module.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.data.network.FeedRestApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class FeedModule_ProvideFeedRestApiFactory implements Factory<FeedRestApi> {
  private final FeedModule module;

  /**
   * Retrofit is resolved lazily through this provider, so building the factory does not require a
   * Retrofit to exist yet.
   */
  private final Provider<Retrofit> retrofitProvider;

  public FeedModule_ProvideFeedRestApiFactory(FeedModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FeedRestApi get() {
    return provideInstance(module, retrofitProvider);
  }

  public static FeedRestApi provideInstance(
      FeedModule module, Provider<Retrofit> retrofitProvider) {
    return proxyProvideFeedRestApi(module, retrofitProvider.get());
  }

  public static FeedModule_ProvideFeedRestApiFactory create(
      FeedModule module, Provider<Retrofit> retrofitProvider) {
    return new FeedModule_ProvideFeedRestApiFactory(module, retrofitProvider);
  }

  /**
   * Throws a NullPointerException with the message below if the module returns null, instead of
   * passing a null API on to dependents.
   */
  public static FeedRestApi proxyProvideFeedRestApi(
      FeedModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.provideFeedRestApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
