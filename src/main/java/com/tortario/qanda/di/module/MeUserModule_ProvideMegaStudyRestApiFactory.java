/*
 * Builds a MegaStudyRestApi from a Retrofit instance. get pulls the Retrofit from its provider and
 * passes it to the module's provideMegaStudyRestApi, and a null result is rejected. The instance
 * path and the static path end in the same proxy, so a caller that holds a module and an already
 * resolved Retrofit can call proxyProvideMegaStudyRestApi directly and skip the provider.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.data.network.MegaStudyRestApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MeUserModule_ProvideMegaStudyRestApiFactory implements Factory<MegaStudyRestApi> {

    private final MeUserModule module;
    private final Provider<Retrofit> megaRetrofitProvider;

    public MeUserModule_ProvideMegaStudyRestApiFactory(MeUserModule module, Provider<Retrofit> megaRetrofitProvider) {
        this.module = module;
        this.megaRetrofitProvider = megaRetrofitProvider;
    }

    @Override
    public MegaStudyRestApi get() {
        return provideInstance(module, megaRetrofitProvider);
    }

    public static MegaStudyRestApi provideInstance(MeUserModule module, Provider<Retrofit> megaRetrofitProvider) {
        return proxyProvideMegaStudyRestApi(module, megaRetrofitProvider.get());
    }

    public static MeUserModule_ProvideMegaStudyRestApiFactory create(MeUserModule module, Provider<Retrofit> megaRetrofitProvider) {
        return new MeUserModule_ProvideMegaStudyRestApiFactory(module, megaRetrofitProvider);
    }

    public static MegaStudyRestApi proxyProvideMegaStudyRestApi(MeUserModule instance, Retrofit megaRetrofit) {
        // If the module method returns null, this throws NullPointerException with the given
        // message instead of passing null on to whoever asked.
        return Preconditions.checkNotNull(instance.provideMegaStudyRestApi(megaRetrofit), "Cannot return null from a non-@Nullable @Provides method");
    }

}
