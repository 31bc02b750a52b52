/*
 * Builds a ShopRepositoryImpl from a ShopRestApi and a LocalStore, each taken from its provider
 * only when an instance is requested. get() hands the module and providers to provideInstance,
 * which resolves both and passes them to proxyProvideShopRepositoryImpl. There the module's
 * provideShopRepositoryImpl runs and a null result is refused.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.data.cache.LocalStore;
import com.tortario.qanda.data.network.ShopRestApi;
import com.tortario.qanda.data.repositoryImpl.ShopRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ShopModule_ProvideShopRepositoryImplFactory
    implements Factory<ShopRepositoryImpl> {
  private final ShopModule module;

  private final Provider<ShopRestApi> shopRestApiProvider;

  private final Provider<LocalStore> localStoreProvider;

  public ShopModule_ProvideShopRepositoryImplFactory(
      ShopModule module,
      Provider<ShopRestApi> shopRestApiProvider,
      Provider<LocalStore> localStoreProvider) {
    this.module = module;
    this.shopRestApiProvider = shopRestApiProvider;
    this.localStoreProvider = localStoreProvider;
  }

  /**
   * No instance is kept, so repeated calls repeat both provider lookups and the module call.
   */
  @Override
  public ShopRepositoryImpl get() {
    return provideInstance(module, shopRestApiProvider, localStoreProvider);
  }

  public static ShopRepositoryImpl provideInstance(
      ShopModule module,
      Provider<ShopRestApi> shopRestApiProvider,
      Provider<LocalStore> localStoreProvider) {
    // The rest API is resolved before the local store because Java evaluates arguments in order.
    return proxyProvideShopRepositoryImpl(
        module, shopRestApiProvider.get(), localStoreProvider.get());
  }

  public static ShopModule_ProvideShopRepositoryImplFactory create(
      ShopModule module,
      Provider<ShopRestApi> shopRestApiProvider,
      Provider<LocalStore> localStoreProvider) {
    return new ShopModule_ProvideShopRepositoryImplFactory(
        module, shopRestApiProvider, localStoreProvider);
  }

  /**
   * The null check throws NullPointerException carrying the message below.
   */
  public static ShopRepositoryImpl proxyProvideShopRepositoryImpl(
      ShopModule instance, ShopRestApi shopRestApi, LocalStore localStore) {
    return Preconditions.checkNotNull(
        instance.provideShopRepositoryImpl(shopRestApi, localStore),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
