/*
 * Supplies an AuthenticationInterceptor built from an app version number and the LocalStore. Both
 * are drawn from providers on each get and passed to the module's
 * provideAuthenticationInterceptor, and a null result becomes a NullPointerException. The class
 * stores only providers, so every request leads to a new call to the module.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.data.cache.LocalStore;
import com.tortario.qanda.data.network.interceptor.AuthenticationInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetModule_ProvideAuthenticationInterceptorFactory implements Factory<AuthenticationInterceptor> {

    private final NetModule module;
    /**
     * Its Integer is unboxed to int when passed to the proxy, so a null here throws
     * NullPointerException before the module method runs.
     */
    private final Provider<Integer> appVersionProvider;
    private final Provider<LocalStore> localStoreProvider;

    public NetModule_ProvideAuthenticationInterceptorFactory(NetModule module, Provider<Integer> appVersionProvider, Provider<LocalStore> localStoreProvider) {
        this.module = module;
        this.appVersionProvider = appVersionProvider;
        this.localStoreProvider = localStoreProvider;
    }

    @Override
    public AuthenticationInterceptor get() {
        return provideInstance(module, appVersionProvider, localStoreProvider);
    }

    public static AuthenticationInterceptor provideInstance(NetModule module, Provider<Integer> appVersionProvider, Provider<LocalStore> localStoreProvider) {
        // The version is resolved before the LocalStore, so if the first provider throws, the
        // second is never asked.
        return proxyProvideAuthenticationInterceptor(module, appVersionProvider.get(), localStoreProvider.get());
    }

    public static NetModule_ProvideAuthenticationInterceptorFactory create(NetModule module, Provider<Integer> appVersionProvider, Provider<LocalStore> localStoreProvider) {
        return new NetModule_ProvideAuthenticationInterceptorFactory(module, appVersionProvider, localStoreProvider);
    }

    public static AuthenticationInterceptor proxyProvideAuthenticationInterceptor(NetModule instance, int appVersion, LocalStore localStore) {
        return Preconditions.checkNotNull(instance.provideAuthenticationInterceptor(appVersion, localStore), "Cannot return null from a non-@Nullable @Provides method");
    }

}
