/*
 * Supplies a HistoryRestApi to Dagger by handing a Retrofit to
 * HistoryModule.provideHistoryRestApi. The Retrofit provider is stored at construction and
 * resolved in provideInstance on each get(). provideInstance then calls
 * proxyProvideHistoryRestApi, which rejects a null return from the module.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.data.network.HistoryRestApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class HistoryModule_ProvideHistoryRestApiFactory implements Factory<HistoryRestApi> {
  private final HistoryModule module;

  /**
   * Held as a provider so Retrofit need not be resolved when the factory is created, only when an
   * API is requested.
   */
  private final Provider<Retrofit> retrofitProvider;

  public HistoryModule_ProvideHistoryRestApiFactory(HistoryModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public HistoryRestApi get() {
    return provideInstance(module, retrofitProvider);
  }

  public static HistoryRestApi provideInstance(
      HistoryModule module, Provider<Retrofit> retrofitProvider) {
    return proxyProvideHistoryRestApi(module, retrofitProvider.get());
  }

  public static HistoryModule_ProvideHistoryRestApiFactory create(
      HistoryModule module, Provider<Retrofit> retrofitProvider) {
    return new HistoryModule_ProvideHistoryRestApiFactory(module, retrofitProvider);
  }

  /**
   * If the module returns null, Preconditions.checkNotNull throws a NullPointerException with the
   * message below, so no null API reaches the history repository.
   */
  public static HistoryRestApi proxyProvideHistoryRestApi(
      HistoryModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.provideHistoryRestApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
