/*
 * Supplies a MeUserRealmStore by taking a Realm from the injected provider and handing it to the
 * module's provideMeUserRealmStore method, which must not return null. Nothing is cached between
 * calls, so each get fetches a Realm from the provider again and calls the module again.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.data.cache.MeUserRealmStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.Realm;

import javax.inject.Provider;

public final class MeUserModule_ProvideMeUserRealmStoreFactory implements Factory<MeUserRealmStore> {

    private final MeUserModule module;
    /**
     * Held as a provider rather than as a Realm, so a Realm is only requested when get runs, once
     * per call.
     */
    private final Provider<Realm> realmProvider;

    public MeUserModule_ProvideMeUserRealmStoreFactory(MeUserModule module, Provider<Realm> realmProvider) {
        this.module = module;
        this.realmProvider = realmProvider;
    }

    @Override
    public MeUserRealmStore get() {
        return provideInstance(module, realmProvider);
    }

    public static MeUserRealmStore provideInstance(MeUserModule module, Provider<Realm> realmProvider) {
        return proxyProvideMeUserRealmStore(module, realmProvider.get());
    }

    public static MeUserModule_ProvideMeUserRealmStoreFactory create(MeUserModule module, Provider<Realm> realmProvider) {
        return new MeUserModule_ProvideMeUserRealmStoreFactory(module, realmProvider);
    }

    public static MeUserRealmStore proxyProvideMeUserRealmStore(MeUserModule instance, Realm realm) {
        return Preconditions.checkNotNull(instance.provideMeUserRealmStore(realm), "Cannot return null from a non-@Nullable @Provides method");
    }

}
