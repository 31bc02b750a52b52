/*
 * Supplies a GlobalResponseInterceptor. get resolves the AppController through its provider, the
 * module's provideGlobalResponseInterceptor builds the interceptor from it, and the proxy step
 * throws NullPointerException if the result is null. Nothing is kept between calls, so two get
 * calls mean two provider lookups and two module calls.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.AppController;
import com.tortario.qanda.data.network.interceptor.GlobalResponseInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetModule_ProvideGlobalResponseInterceptorFactory implements Factory<GlobalResponseInterceptor> {

    private final NetModule module;
    private final Provider<AppController> contextProvider;

    public NetModule_ProvideGlobalResponseInterceptorFactory(NetModule module, Provider<AppController> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public GlobalResponseInterceptor get() {
        return provideInstance(module, contextProvider);
    }

    public static GlobalResponseInterceptor provideInstance(NetModule module, Provider<AppController> contextProvider) {
        // provideInstance is static and takes the module and the provider as arguments, so it can
        // be used without building this factory; get just passes in its own fields.
        return proxyProvideGlobalResponseInterceptor(module, contextProvider.get());
    }

    public static NetModule_ProvideGlobalResponseInterceptorFactory create(NetModule module, Provider<AppController> contextProvider) {
        return new NetModule_ProvideGlobalResponseInterceptorFactory(module, contextProvider);
    }

    public static GlobalResponseInterceptor proxyProvideGlobalResponseInterceptor(NetModule instance, AppController context) {
        return Preconditions.checkNotNull(instance.provideGlobalResponseInterceptor(context), "Cannot return null from a non-@Nullable @Provides method");
    }

}
