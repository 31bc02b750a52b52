/*
 * Supplies a LoginLogRealmStore built by LogModule's provideLoginLogRealmStore from a Realm taken
 * from realmProvider. Each get() goes through provideInstance, which asks realmProvider for a
 * Realm at that moment. It then goes through proxyProvideLoginLogRealmStore, which calls the
 * module and rejects null. The factory keeps no store, so two get() calls make two module calls.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.data.cache.LoginLogRealmStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.Realm;

import javax.inject.Provider;

public final class LogModule_ProvideLoginLogRealmStoreFactory implements Factory<LoginLogRealmStore> {
  private final LogModule module;

  private final Provider<Realm> realmProvider;

  public LogModule_ProvideLoginLogRealmStoreFactory(LogModule module,
      Provider<Realm> realmProvider) {
    this.module = module;
    this.realmProvider = realmProvider;
  }

  @Override
  public LoginLogRealmStore get() {
    return provideInstance(module, realmProvider);
  }

  public static LoginLogRealmStore provideInstance(LogModule module,
      Provider<Realm> realmProvider) {
    // The Realm is obtained only here, when a store is requested, not when the factory is built.
    return proxyProvideLoginLogRealmStore(module, realmProvider.get());
  }

  public static LogModule_ProvideLoginLogRealmStoreFactory create(LogModule module,
      Provider<Realm> realmProvider) {
    return new LogModule_ProvideLoginLogRealmStoreFactory(module, realmProvider);
  }

  public static LoginLogRealmStore proxyProvideLoginLogRealmStore(LogModule instance, Realm realm) {
    return Preconditions.checkNotNull(instance.provideLoginLogRealmStore(realm), "Cannot return null from a non-@Nullable @Provides method");
  }
}
