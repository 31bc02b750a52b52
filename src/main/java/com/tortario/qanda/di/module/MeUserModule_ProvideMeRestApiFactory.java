/*
 * Supplies a MeRestApi by calling MeUserModule's provideMeRestApi with the Retrofit from
 * retrofitProvider. get() goes through provideInstance, which fetches the Retrofit on every call,
 * and then proxyProvideMeRestApi, which makes the module call and throws NullPointerException when
 * it returns null. The factory holds only the module and the provider, so each get() yields the
 * result of a fresh module call.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.data.network.MeRestApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MeUserModule_ProvideMeRestApiFactory implements Factory<MeRestApi> {
  private final MeUserModule module;

  private final Provider<Retrofit> retrofitProvider;

  public MeUserModule_ProvideMeRestApiFactory(MeUserModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MeRestApi get() {
    return provideInstance(module, retrofitProvider);
  }

  public static MeRestApi provideInstance(MeUserModule module,
      Provider<Retrofit> retrofitProvider) {
    return proxyProvideMeRestApi(module, retrofitProvider.get());
  }

  public static MeUserModule_ProvideMeRestApiFactory create(MeUserModule module,
      Provider<Retrofit> retrofitProvider) {
    return new MeUserModule_ProvideMeRestApiFactory(module, retrofitProvider);
  }

  public static MeRestApi proxyProvideMeRestApi(MeUserModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideMeRestApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
