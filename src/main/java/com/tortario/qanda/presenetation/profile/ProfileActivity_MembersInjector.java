/*
 * Dagger injector that writes a ShopRepositoryImpl into the shopRepository field of a
 * ProfileActivity. The provider is asked for a value on every injectMembers call, and the static
 * injectShopRepository assigns the field directly.
 */
package com.tortario.qanda.presenetation.profile;

import com.tortario.qanda.data.repositoryImpl.ShopRepositoryImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileActivity_MembersInjector implements MembersInjector<ProfileActivity> {
  private final Provider<ShopRepositoryImpl> shopRepositoryProvider;

  public ProfileActivity_MembersInjector(Provider<ShopRepositoryImpl> shopRepositoryProvider) {
    this.shopRepositoryProvider = shopRepositoryProvider;
  }

  public static MembersInjector<ProfileActivity> create(
      Provider<ShopRepositoryImpl> shopRepositoryProvider) {
    return new ProfileActivity_MembersInjector(shopRepositoryProvider);
  }

  @Override
  public void injectMembers(ProfileActivity instance) {
    // Whether each call yields a fresh repository depends on the provider's scope.
    injectShopRepository(instance, shopRepositoryProvider.get());
  }

  public static void injectShopRepository(
      ProfileActivity instance, ShopRepositoryImpl shopRepository) {
    instance.shopRepository = shopRepository;
  }
}
