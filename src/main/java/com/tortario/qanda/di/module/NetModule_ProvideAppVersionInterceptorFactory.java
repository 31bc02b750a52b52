/*
 * Builds an AppVersionInterceptor from two values, an app version number and a package name, each
 * taken from its own provider when get runs. The module's provideAppVersionInterceptor receives
 * them in that order. It must not return null, or the proxy step throws.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.data.network.interceptor.AppVersionInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetModule_ProvideAppVersionInterceptorFactory implements Factory<AppVersionInterceptor> {

    private final NetModule module;
    private final Provider<Integer> appVersionProvider;
    private final Provider<String> packageNameProvider;

    public NetModule_ProvideAppVersionInterceptorFactory(NetModule module, Provider<Integer> appVersionProvider, Provider<String> packageNameProvider) {
        this.module = module;
        this.appVersionProvider = appVersionProvider;
        this.packageNameProvider = packageNameProvider;
    }

    @Override
    public AppVersionInterceptor get() {
        return provideInstance(module, appVersionProvider, packageNameProvider);
    }

    public static AppVersionInterceptor provideInstance(NetModule module, Provider<Integer> appVersionProvider, Provider<String> packageNameProvider) {
        // The version provider is asked first and the package name provider second, because Java
        // evaluates arguments left to right. The Integer is unboxed to int on entering the proxy,
        // so a null version throws NullPointerException before the module is called.
        return proxyProvideAppVersionInterceptor(module, appVersionProvider.get(), packageNameProvider.get());
    }

    public static NetModule_ProvideAppVersionInterceptorFactory create(NetModule module, Provider<Integer> appVersionProvider, Provider<String> packageNameProvider) {
        return new NetModule_ProvideAppVersionInterceptorFactory(module, appVersionProvider, packageNameProvider);
    }

    public static AppVersionInterceptor proxyProvideAppVersionInterceptor(NetModule instance, int appVersion, String applicationPackage) {
        return Preconditions.checkNotNull(instance.provideAppVersionInterceptor(appVersion, applicationPackage), "Cannot return null from a non-@Nullable @Provides method");
    }

}
