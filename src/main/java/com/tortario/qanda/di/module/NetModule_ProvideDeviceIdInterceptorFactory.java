/*
 * Creates a DeviceIdInterceptor by fetching the AppController from its provider and passing it to
 * the module's provideDeviceIdInterceptor, and a null result is rejected. The static create method
 * and the constructor do the same thing: both only store the module and the provider.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.AppController;
import com.tortario.qanda.data.network.interceptor.DeviceIdInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetModule_ProvideDeviceIdInterceptorFactory implements Factory<DeviceIdInterceptor> {

    private final NetModule module;
    private final Provider<AppController> contextProvider;

    public NetModule_ProvideDeviceIdInterceptorFactory(NetModule module, Provider<AppController> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public DeviceIdInterceptor get() {
        return provideInstance(module, contextProvider);
    }

    public static DeviceIdInterceptor provideInstance(NetModule module, Provider<AppController> contextProvider) {
        return proxyProvideDeviceIdInterceptor(module, contextProvider.get());
    }

    public static NetModule_ProvideDeviceIdInterceptorFactory create(NetModule module, Provider<AppController> contextProvider) {
        return new NetModule_ProvideDeviceIdInterceptorFactory(module, contextProvider);
    }

    public static DeviceIdInterceptor proxyProvideDeviceIdInterceptor(NetModule instance, AppController context) {
        // Checks the module's result, so a null interceptor raises NullPointerException with this
        // message rather than being handed to whoever asked for it.
        return Preconditions.checkNotNull(instance.provideDeviceIdInterceptor(context), "Cannot return null from a non-@Nullable @Provides method");
    }

}
