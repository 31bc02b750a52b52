/*
 * Supplies a GarnetRestApi to Dagger by giving GarnetModule a Retrofit instance. The Retrofit
 * provider is stored at construction and resolved in provideInstance on every get(). The resolved
 * Retrofit goes to proxyProvideGarnetRestApi, which refuses a null result from the module.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.data.network.GarnetRestApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class GarnetModule_ProvideGarnetRestApiFactory implements Factory<GarnetRestApi> {
  private final GarnetModule module;

  /**
   * Retrofit is looked up through this provider only when get() runs, not when the factory is
   * created.
   */
  private final Provider<Retrofit> retrofitProvider;

  public GarnetModule_ProvideGarnetRestApiFactory(GarnetModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GarnetRestApi get() {
    return provideInstance(module, retrofitProvider);
  }

  public static GarnetRestApi provideInstance(
      GarnetModule module, Provider<Retrofit> retrofitProvider) {
    return proxyProvideGarnetRestApi(module, retrofitProvider.get());
  }

  public static GarnetModule_ProvideGarnetRestApiFactory create(
      GarnetModule module, Provider<Retrofit> retrofitProvider) {
    return new GarnetModule_ProvideGarnetRestApiFactory(module, retrofitProvider);
  }

  /**
   * Module returning null makes this throw a NullPointerException with the message below rather
   * than return null.
   */
  public static GarnetRestApi proxyProvideGarnetRestApi(
      GarnetModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.provideGarnetRestApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
