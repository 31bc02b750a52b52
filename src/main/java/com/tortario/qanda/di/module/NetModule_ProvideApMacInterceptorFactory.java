/*
 * Creates an ApMacInterceptor by resolving the AppController from its provider and passing it to
 * the module's provideApMacInterceptor. get, provideInstance and proxyProvideApMacInterceptor form
 * one chain in which each step resolves one more layer. The last step turns a null result into a
 * NullPointerException.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.AppController;
import com.tortario.qanda.data.network.interceptor.ApMacInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetModule_ProvideApMacInterceptorFactory implements Factory<ApMacInterceptor> {

    private final NetModule module;
    private final Provider<AppController> contextProvider;

    public NetModule_ProvideApMacInterceptorFactory(NetModule module, Provider<AppController> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public ApMacInterceptor get() {
        return provideInstance(module, contextProvider);
    }

    public static ApMacInterceptor provideInstance(NetModule module, Provider<AppController> contextProvider) {
        // The AppController is requested on every call, not when the factory is built, so whatever
        // the provider does happens at get time.
        return proxyProvideApMacInterceptor(module, contextProvider.get());
    }

    public static NetModule_ProvideApMacInterceptorFactory create(NetModule module, Provider<AppController> contextProvider) {
        return new NetModule_ProvideApMacInterceptorFactory(module, contextProvider);
    }

    public static ApMacInterceptor proxyProvideApMacInterceptor(NetModule instance, AppController context) {
        return Preconditions.checkNotNull(instance.provideApMacInterceptor(context), "Cannot return null from a non-@Nullable @Provides method");
    }

}
