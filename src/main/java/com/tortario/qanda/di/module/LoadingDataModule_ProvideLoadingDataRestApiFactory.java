/*
 * Produces a LoadingDataRestApi from a Retrofit instance by calling LoadingDataModule's
 * provideLoadingDataRestApi. The path through get(), provideInstance and
 * proxyProvideLoadingDataRestApi fetches the Retrofit from its provider on every call and keeps no
 * result, so each get() returns whatever the module method builds that time.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.data.network.LoadingDataRestApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class LoadingDataModule_ProvideLoadingDataRestApiFactory implements Factory<LoadingDataRestApi> {
  private final LoadingDataModule module;

  private final Provider<Retrofit> retrofitProvider;

  public LoadingDataModule_ProvideLoadingDataRestApiFactory(LoadingDataModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LoadingDataRestApi get() {
    return provideInstance(module, retrofitProvider);
  }

  public static LoadingDataRestApi provideInstance(LoadingDataModule module,
      Provider<Retrofit> retrofitProvider) {
    return proxyProvideLoadingDataRestApi(module, retrofitProvider.get());
  }

  public static LoadingDataModule_ProvideLoadingDataRestApiFactory create(LoadingDataModule module,
      Provider<Retrofit> retrofitProvider) {
    return new LoadingDataModule_ProvideLoadingDataRestApiFactory(module, retrofitProvider);
  }

  public static LoadingDataRestApi proxyProvideLoadingDataRestApi(LoadingDataModule instance,
      Retrofit retrofit) {
    // If the module returns null, checkNotNull throws NullPointerException with the given message,
    // so callers never receive a null LoadingDataRestApi. A null instance fails earlier, when the
    // method is invoked.
    return Preconditions.checkNotNull(instance.provideLoadingDataRestApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
