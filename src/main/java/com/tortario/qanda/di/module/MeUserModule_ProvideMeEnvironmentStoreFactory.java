/*
 * Builds a MeEnvironmentStore by giving MeUserModule's provideMeEnvironmentStore a Realm from
 * realmProvider. get() runs provideInstance, which takes the Realm at that moment, and then
 * proxyProvideMeEnvironmentStore, which calls the module and rejects a null store with
 * NullPointerException. Because no store is held here, each get() asks realmProvider and the
 * module once more.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.data.cache.MeEnvironmentStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.Realm;

import javax.inject.Provider;

public final class MeUserModule_ProvideMeEnvironmentStoreFactory implements Factory<MeEnvironmentStore> {
  private final MeUserModule module;

  private final Provider<Realm> realmProvider;

  public MeUserModule_ProvideMeEnvironmentStoreFactory(MeUserModule module,
      Provider<Realm> realmProvider) {
    this.module = module;
    this.realmProvider = realmProvider;
  }

  @Override
  public MeEnvironmentStore get() {
    return provideInstance(module, realmProvider);
  }

  public static MeEnvironmentStore provideInstance(MeUserModule module,
      Provider<Realm> realmProvider) {
    // The Realm is resolved per call, so the store receives whichever Realm the provider returns
    // at that time.
    return proxyProvideMeEnvironmentStore(module, realmProvider.get());
  }

  public static MeUserModule_ProvideMeEnvironmentStoreFactory create(MeUserModule module,
      Provider<Realm> realmProvider) {
    return new MeUserModule_ProvideMeEnvironmentStoreFactory(module, realmProvider);
  }

  public static MeEnvironmentStore proxyProvideMeEnvironmentStore(MeUserModule instance,
      Realm realm) {
    return Preconditions.checkNotNull(instance.provideMeEnvironmentStore(realm), "Cannot return null from a non-@Nullable @Provides method");
  }
}
