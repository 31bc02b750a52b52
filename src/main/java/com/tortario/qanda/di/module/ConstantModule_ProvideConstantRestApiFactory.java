/*
 * Produces a ConstantRestApi from a Retrofit instance. get fetches Retrofit from its provider,
 * passes it to ConstantModule.provideConstantRestApi and refuses a null result, so the API's setup
 * follows whatever Retrofit that provider returns.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.data.network.ConstantRestApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ConstantModule_ProvideConstantRestApiFactory implements Factory<ConstantRestApi> {
  private final ConstantModule module;

  /**
   * Consulted on every get rather than once, so Retrofit is created or looked up only when the API
   * is requested.
   */
  private final Provider<Retrofit> retrofitProvider;

  public ConstantModule_ProvideConstantRestApiFactory(ConstantModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ConstantRestApi get() {
    return provideInstance(module, retrofitProvider);
  }

  public static ConstantRestApi provideInstance(ConstantModule module,
      Provider<Retrofit> retrofitProvider) {
    // Retrofit is resolved before the module method; an exception there ends get before the module
    // runs.
    return proxyProvideConstantRestApi(module, retrofitProvider.get());
  }

  public static ConstantModule_ProvideConstantRestApiFactory create(ConstantModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ConstantModule_ProvideConstantRestApiFactory(module, retrofitProvider);
  }

  public static ConstantRestApi proxyProvideConstantRestApi(ConstantModule instance,
      Retrofit retrofit) {
    // checkNotNull makes a null API from the module fail as NullPointerException.
    return Preconditions.checkNotNull(instance.provideConstantRestApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
