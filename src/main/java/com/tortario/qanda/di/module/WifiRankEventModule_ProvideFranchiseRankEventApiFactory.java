/*
 * Supplies the FranchiseRankRestApi for injection by passing a Retrofit instance to
 * WifiRankEventModule.provideFranchiseRankEventApi. get() forwards to the static provideInstance,
 * which asks the Retrofit provider on every call. A null result from the module is turned into a
 * NullPointerException.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.data.network.FranchiseRankRestApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class WifiRankEventModule_ProvideFranchiseRankEventApiFactory implements Factory<FranchiseRankRestApi> {
  private final WifiRankEventModule module;

  /**
   * Resolved lazily on each get(), not at construction, so building this factory does not need
   * Retrofit ready.
   */
  private final Provider<Retrofit> retrofitProvider;

  public WifiRankEventModule_ProvideFranchiseRankEventApiFactory(
      WifiRankEventModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FranchiseRankRestApi get() {
    return provideInstance(module, retrofitProvider);
  }

  public static FranchiseRankRestApi provideInstance(
      WifiRankEventModule module, Provider<Retrofit> retrofitProvider) {
    // Retrofit is taken from the provider here, immediately before the module builds the API.
    return proxyProvideFranchiseRankEventApi(module, retrofitProvider.get());
  }

  public static WifiRankEventModule_ProvideFranchiseRankEventApiFactory create(
      WifiRankEventModule module, Provider<Retrofit> retrofitProvider) {
    return new WifiRankEventModule_ProvideFranchiseRankEventApiFactory(module, retrofitProvider);
  }

  public static FranchiseRankRestApi proxyProvideFranchiseRankEventApi(WifiRankEventModule instance,
      Retrofit retrofit) {
    // The module's return value passes through unchanged unless it is null, which throws with this
    // message.
    return Preconditions.checkNotNull(instance.provideFranchiseRankEventApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
