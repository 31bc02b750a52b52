/*
 * Builds a Retrofit instance through the module's provideRetrofitMegaStudy from an
 * HttpLoggingInterceptor and a Gson, both resolved from providers when get runs. Unlike the other
 * two Retrofit factories, this one passes the Gson itself rather than a GsonConverterFactory.
 * Nothing is cached, so each get makes a new module call.
 */
package com.tortario.qanda.di.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public final class NetModule_ProvideRetrofitMegaStudyFactory implements Factory<Retrofit> {

    private final NetModule module;
    private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;
    private final Provider<Gson> gsonProvider;

    public NetModule_ProvideRetrofitMegaStudyFactory(NetModule module, Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider, Provider<Gson> gsonProvider) {
        this.module = module;
        this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public Retrofit get() {
        return provideInstance(module, httpLoggingInterceptorProvider, gsonProvider);
    }

    public static Retrofit provideInstance(NetModule module, Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider, Provider<Gson> gsonProvider) {
        // The logging interceptor is resolved before the Gson, once each per call, and if the
        // first provider throws, the second is never asked.
        return proxyProvideRetrofitMegaStudy(module, httpLoggingInterceptorProvider.get(), gsonProvider.get());
    }

    public static NetModule_ProvideRetrofitMegaStudyFactory create(NetModule module, Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider, Provider<Gson> gsonProvider) {
        return new NetModule_ProvideRetrofitMegaStudyFactory(module, httpLoggingInterceptorProvider, gsonProvider);
    }

    public static Retrofit proxyProvideRetrofitMegaStudy(NetModule instance, HttpLoggingInterceptor httpLoggingInterceptor, Gson gson) {
        // A null Retrofit from the module is turned into a NullPointerException with this message.
        return Preconditions.checkNotNull(instance.provideRetrofitMegaStudy(httpLoggingInterceptor, gson), "Cannot return null from a non-@Nullable @Provides method");
    }

}
