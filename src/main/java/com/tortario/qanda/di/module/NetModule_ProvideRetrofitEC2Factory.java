/*
 * Produces a Retrofit instance through the module's provideRetrofitEC2, feeding it a
 * GsonConverterFactory, an HttpLoggingInterceptor and the LocalStore. Each of the three comes from
 * its own provider and is read only when get runs. The result must be non-null. This Retrofit is
 * separate from the ones made by the provideRetrofit and provideRetrofitMegaStudy factories, which
 * share the Retrofit return type but call other module methods.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.data.cache.LocalStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class NetModule_ProvideRetrofitEC2Factory implements Factory<Retrofit> {

    private final NetModule module;
    private final Provider<GsonConverterFactory> gsonConverterFactoryProvider;
    private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;
    private final Provider<LocalStore> localStoreProvider;

    public NetModule_ProvideRetrofitEC2Factory(NetModule module, Provider<GsonConverterFactory> gsonConverterFactoryProvider, Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider, Provider<LocalStore> localStoreProvider) {
        this.module = module;
        this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
        this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
        this.localStoreProvider = localStoreProvider;
    }

    @Override
    public Retrofit get() {
        return provideInstance(module, gsonConverterFactoryProvider, httpLoggingInterceptorProvider, localStoreProvider);
    }

    public static Retrofit provideInstance(NetModule module, Provider<GsonConverterFactory> gsonConverterFactoryProvider, Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider, Provider<LocalStore> localStoreProvider) {
        // The providers are read in argument order: converter factory, then logging interceptor,
        // then LocalStore. Each is asked once per call, and a failure in one stops the later ones
        // from being read.
        return proxyProvideRetrofitEC2(module, gsonConverterFactoryProvider.get(), httpLoggingInterceptorProvider.get(), localStoreProvider.get());
    }

    public static NetModule_ProvideRetrofitEC2Factory create(NetModule module, Provider<GsonConverterFactory> gsonConverterFactoryProvider, Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider, Provider<LocalStore> localStoreProvider) {
        return new NetModule_ProvideRetrofitEC2Factory(module, gsonConverterFactoryProvider, httpLoggingInterceptorProvider, localStoreProvider);
    }

    public static Retrofit proxyProvideRetrofitEC2(NetModule instance, GsonConverterFactory gsonConverterFactory, HttpLoggingInterceptor httpLoggingInterceptor, LocalStore localStore) {
        // The module receives the three values in the same order as the parameters here. A null
        // Retrofit raises NullPointerException with this message.
        return Preconditions.checkNotNull(instance.provideRetrofitEC2(gsonConverterFactory, httpLoggingInterceptor, localStore), "Cannot return null from a non-@Nullable @Provides method");
    }

}
