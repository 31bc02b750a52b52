/*
 * A static provide method turns the given RestClient into a MyPageApi implementation by calling
 * create; the Provider's get() supplies no object.
 */
package com.tortario.qanda.common.di;

import com.tortario.qanda.data.mypage.source.remote.MyPageApi;

import inject.Provider;

import rest.RestClient;

public final class MyPageModule_ProvideMyPageRestApiFactory implements Provider {
    public static MyPageApi provideMyPageRestApi(MyPageModule instance, RestClient retrofit) {
        return retrofit.create(MyPageApi.class);
    }

    @Override
    public final Object get() {
        // always throws NullPointerException
        throw null;
    }
}
