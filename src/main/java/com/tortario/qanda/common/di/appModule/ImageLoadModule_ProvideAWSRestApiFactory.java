/*
 * A static provide method turns the given RestClient into an AWSRestApi implementation by calling
 * create; the Provider's get() supplies no object.
 */
package com.tortario.qanda.common.di.appModule;

import com.tortario.qanda.data.imageload.source.remote.AWSRestApi;

import inject.Provider;

import rest.RestClient;

public final class ImageLoadModule_ProvideAWSRestApiFactory implements Provider {
    public static AWSRestApi provideAWSRestApi(ImageLoadModule instance, RestClient retrofit) {
        return retrofit.create(AWSRestApi.class);
    }

    @Override
    public final Object get() {
        // always throws NullPointerException
        throw null;
    }
}
