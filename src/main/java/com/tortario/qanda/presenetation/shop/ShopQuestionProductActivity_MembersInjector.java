/*
 * Fills the shop repository field of a ShopQuestionProductActivity for Dagger. create wraps a
 * provider, and each injectMembers call takes one instance from it and hands it to
 * injectShopRepository, which assigns the field directly.
 */
package com.tortario.qanda.presenetation.shop;

import com.tortario.qanda.data.repositoryImpl.ShopRepositoryImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShopQuestionProductActivity_MembersInjector implements MembersInjector<ShopQuestionProductActivity> {
  private final Provider<ShopRepositoryImpl> shopRepositoryProvider;

  public ShopQuestionProductActivity_MembersInjector(
      Provider<ShopRepositoryImpl> shopRepositoryProvider) {
    this.shopRepositoryProvider = shopRepositoryProvider;
  }

  public static MembersInjector<ShopQuestionProductActivity> create(
      Provider<ShopRepositoryImpl> shopRepositoryProvider) {
    return new ShopQuestionProductActivity_MembersInjector(shopRepositoryProvider);
  }

  @Override
  public void injectMembers(ShopQuestionProductActivity instance) {
    // The provider is asked again on every injection, and whether it returns the same instance
    // depends on its binding.
    injectShopRepository(instance, shopRepositoryProvider.get());
  }

  public static void injectShopRepository(ShopQuestionProductActivity instance,
      ShopRepositoryImpl shopRepository) {
    instance.shopRepository = shopRepository;
  }
}
