/*
 * Builds the RestClient used for S3 calls. It combines an HttpClient from the module's builder,
 * created with the argument 60L and given an on-disk response cache, with a base URL read from
 * LocalStore and the given body converter. LocalStore must already hold that URL, or the method
 * throws IllegalStateException. The Provider's get() supplies no object.
 */
package com.tortario.qanda.common.di.appModule;

import android.content.Context;

import com.tortario.qanda.data.common.source.local.LocalStore;

import java.io.File;

import network.HttpClient;

import okhttp3.Cache;
import okhttp3.logging.HttpLoggingInterceptor;

import inject.Provider;

import rest.BodyConverter;
import rest.RestClient;

public final class NetModule_ProvideRetrofitS3Factory implements Provider {
    public static RestClient provideRetrofitS3(NetModule instance, Context context, HttpLoggingInterceptor httpLoggingInterceptor, BodyConverter.Factory kotlinxS11nConverterFactory, LocalStore localStore) {
        // The cache sits in a "responses" folder inside the context's cache directory, which the
        // system may clear when storage runs low.
        File cacheDir = new File(context.getCacheDir(), "responses");
        // 10 MiB response cache
        Cache cache = new Cache(cacheDir, 10485760);
        HttpClient.Builder clientBuilder = instance.createHttpClientBuilder(60L);
        // The cache is set on the builder before the HttpClient is built from it, so the client
        // picks it up.
        clientBuilder.cache = cache;
        HttpClient client = new HttpClient(clientBuilder);
        RestClient.Builder builder = new RestClient.Builder();
        String baseUrl = localStore.getS3BaseUrl();
        // A missing URL fails here, when the client is provided, rather than later on the first
        // request.
        if (baseUrl == null) {
            throw new IllegalStateException("Required value was null.");
        }
        builder.baseUrl(baseUrl);
        builder.client = client;
        builder.addConverterFactory(kotlinxS11nConverterFactory);
        return builder.build();
    }

    @Override
    public final Object get() {
        // always throws NullPointerException
        throw null;
    }
}
