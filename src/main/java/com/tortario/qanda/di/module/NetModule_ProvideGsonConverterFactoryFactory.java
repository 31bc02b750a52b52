/*
 * Wraps a Gson instance into a Retrofit GsonConverterFactory by calling the module's
 * provideGsonConverterFactory, with the Gson taken from its provider on each get. Any Gson
 * configuration comes from that provider, not from this class.
 */
package com.tortario.qanda.di.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.converter.gson.GsonConverterFactory;

public final class NetModule_ProvideGsonConverterFactoryFactory implements Factory<GsonConverterFactory> {

    private final NetModule module;
    /**
     * Resolved lazily on each get, so this factory can be built before any Gson has been supplied.
     */
    private final Provider<Gson> gsonProvider;

    public NetModule_ProvideGsonConverterFactoryFactory(NetModule module, Provider<Gson> gsonProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public GsonConverterFactory get() {
        return provideInstance(module, gsonProvider);
    }

    public static GsonConverterFactory provideInstance(NetModule module, Provider<Gson> gsonProvider) {
        return proxyProvideGsonConverterFactory(module, gsonProvider.get());
    }

    public static NetModule_ProvideGsonConverterFactoryFactory create(NetModule module, Provider<Gson> gsonProvider) {
        return new NetModule_ProvideGsonConverterFactoryFactory(module, gsonProvider);
    }

    public static GsonConverterFactory proxyProvideGsonConverterFactory(NetModule instance, Gson gson) {
        // A null converter factory from the module is reported here as a NullPointerException
        // carrying this message.
        return Preconditions.checkNotNull(instance.provideGsonConverterFactory(gson), "Cannot return null from a non-@Nullable @Provides method");
    }

}
