/*
 * Produces a FaqRestApi from a Retrofit instance. get fetches Retrofit from its provider, passes
 * it to FaqModule.provideFaqRestApi and rejects null; FaqModule_ProvideFaqRepositoryImplFactory
 * consumes this API.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.data.network.FaqRestApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class FaqModule_ProvideFaqRestApiFactory implements Factory<FaqRestApi> {
  private final FaqModule module;

  /**
   * Read on every get, so Retrofit is requested only when an API is needed.
   */
  private final Provider<Retrofit> retrofitProvider;

  public FaqModule_ProvideFaqRestApiFactory(FaqModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FaqRestApi get() {
    return provideInstance(module, retrofitProvider);
  }

  public static FaqRestApi provideInstance(FaqModule module, Provider<Retrofit> retrofitProvider) {
    // Retrofit is resolved before the module method; an exception there stops get before the
    // module runs.
    return proxyProvideFaqRestApi(module, retrofitProvider.get());
  }

  public static FaqModule_ProvideFaqRestApiFactory create(FaqModule module,
      Provider<Retrofit> retrofitProvider) {
    return new FaqModule_ProvideFaqRestApiFactory(module, retrofitProvider);
  }

  public static FaqRestApi proxyProvideFaqRestApi(FaqModule instance, Retrofit retrofit) {
    // A null API from the module is turned into NullPointerException rather than returned.
    return Preconditions.checkNotNull(instance.provideFaqRestApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
