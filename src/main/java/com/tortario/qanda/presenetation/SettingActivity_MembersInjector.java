/*
 * Fills SettingActivity's shopRepository field: injectMembers takes a ShopRepositoryImpl from the
 * provider on each call and hands it to the static injectShopRepository, which can also be called
 * directly with any instance.
 */
package com.tortario.qanda.presenetation;

import com.tortario.qanda.data.repositoryImpl.ShopRepositoryImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingActivity_MembersInjector implements MembersInjector<SettingActivity> {
  private final Provider<ShopRepositoryImpl> shopRepositoryProvider;

  public SettingActivity_MembersInjector(Provider<ShopRepositoryImpl> shopRepositoryProvider) {
    this.shopRepositoryProvider = shopRepositoryProvider;
  }

  public static MembersInjector<SettingActivity> create(Provider<ShopRepositoryImpl> shopRepositoryProvider) {
    return new SettingActivity_MembersInjector(shopRepositoryProvider);
  }

  @Override
  public void injectMembers(SettingActivity instance) {
    // Provider.get runs on every injection; whether the same repository comes back each time
    // depends on how its binding is scoped.
    injectShopRepository(instance, shopRepositoryProvider.get());
  }

  public static void injectShopRepository(SettingActivity instance,
      ShopRepositoryImpl shopRepository) {
    instance.shopRepository = shopRepository;
  }
}
