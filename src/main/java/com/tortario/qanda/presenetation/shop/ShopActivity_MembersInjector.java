/*
 * A Dagger members injector that fills ShopActivity's @Inject field. injectMembers asks the
 * provider for a value on each call and assigns it straight to shopRepository. This is why that
 * field must be visible within the package.
 */
package com.tortario.qanda.presenetation.shop;

import com.tortario.qanda.data.repositoryImpl.ShopRepositoryImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShopActivity_MembersInjector implements MembersInjector<ShopActivity> {
  private final Provider<ShopRepositoryImpl> shopRepositoryProvider;

  public ShopActivity_MembersInjector(Provider<ShopRepositoryImpl> shopRepositoryProvider) {
    this.shopRepositoryProvider = shopRepositoryProvider;
  }

  public static MembersInjector<ShopActivity> create(
      Provider<ShopRepositoryImpl> shopRepositoryProvider) {
    return new ShopActivity_MembersInjector(shopRepositoryProvider);
  }

  @Override
  public void injectMembers(ShopActivity instance) {
    // Whether get() returns a shared or a new instance depends on the binding's scope, not on this
    // class.
    injectShopRepository(instance, shopRepositoryProvider.get());
  }

  public static void injectShopRepository(
      ShopActivity instance, ShopRepositoryImpl shopRepository) {
    instance.shopRepository = shopRepository;
  }
}
