/*
 * A static provide method turns the given RestClient into an S3RestApi implementation by calling
 * create; the Provider's get() supplies no object.
 */
package com.tortario.qanda.common.di.appModule;

import com.tortario.qanda.data.imageload.source.remote.S3RestApi;

import inject.Provider;

import rest.RestClient;

public final class ImageLoadModule_ProvideS3RestApiFactory implements Provider {
    public static S3RestApi provideS3RestApi(ImageLoadModule instance, RestClient retrofitS3) {
        return retrofitS3.create(S3RestApi.class);
    }

    @Override
    public final Object get() {
        // always throws NullPointerException
        throw null;
    }
}
