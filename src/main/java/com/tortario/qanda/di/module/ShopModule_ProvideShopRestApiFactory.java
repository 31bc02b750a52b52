/*
 * Supplies a ShopRestApi by giving the ShopModule a Retrofit instance fetched from
 * retrofitProvider at call time. get() leads through provideInstance to proxyProvideShopRestApi,
 * which calls provideShopRestApi and throws NullPointerException if it returns null.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.data.network.ShopRestApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ShopModule_ProvideShopRestApiFactory implements Factory<ShopRestApi> {
  private final ShopModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ShopModule_ProvideShopRestApiFactory(
      ShopModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Every call re-fetches Retrofit and reruns the module method, because this class caches
   * nothing.
   */
  @Override
  public ShopRestApi get() {
    return provideInstance(module, retrofitProvider);
  }

  public static ShopRestApi provideInstance(
      ShopModule module, Provider<Retrofit> retrofitProvider) {
    return proxyProvideShopRestApi(module, retrofitProvider.get());
  }

  /**
   * Equivalent to calling the constructor directly; the provider is stored but not queried.
   */
  public static ShopModule_ProvideShopRestApiFactory create(
      ShopModule module, Provider<Retrofit> retrofitProvider) {
    return new ShopModule_ProvideShopRestApiFactory(module, retrofitProvider);
  }

  public static ShopRestApi proxyProvideShopRestApi(ShopModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.provideShopRestApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
