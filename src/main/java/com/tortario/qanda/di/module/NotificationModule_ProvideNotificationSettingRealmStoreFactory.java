/*
 * Supplies a NotificationSettingRealmStore by passing a Realm from its provider to
 * NotificationModule.provideNotificationSettingRealmStore. get() goes through provideInstance,
 * which resolves the Realm, and then through proxyProvideNotificationSettingRealmStore, which
 * calls the module and rejects null. Each get() obtains a Realm and asks the module again, because
 * nothing is cached here.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.data.cache.NotificationSettingRealmStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.Realm;

import javax.inject.Provider;

public final class NotificationModule_ProvideNotificationSettingRealmStoreFactory implements Factory<NotificationSettingRealmStore> {
  private final NotificationModule module;

  private final Provider<Realm> realmProvider;

  public NotificationModule_ProvideNotificationSettingRealmStoreFactory(
      NotificationModule module, Provider<Realm> realmProvider) {
    this.module = module;
    this.realmProvider = realmProvider;
  }

  @Override
  public NotificationSettingRealmStore get() {
    return provideInstance(module, realmProvider);
  }

  public static NotificationSettingRealmStore provideInstance(NotificationModule module,
      Provider<Realm> realmProvider) {
    // The Realm is requested on each call. Which Realm object the store receives, and on which
    // thread, depends on the Realm binding and the caller.
    return proxyProvideNotificationSettingRealmStore(module, realmProvider.get());
  }

  public static NotificationModule_ProvideNotificationSettingRealmStoreFactory create(
      NotificationModule module, Provider<Realm> realmProvider) {
    return new NotificationModule_ProvideNotificationSettingRealmStoreFactory(module, realmProvider);
  }

  public static NotificationSettingRealmStore proxyProvideNotificationSettingRealmStore(
      NotificationModule instance, Realm realm) {
    // A null store from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideNotificationSettingRealmStore(realm), "Cannot return null from a non-@Nullable @Provides method");
  }
}
