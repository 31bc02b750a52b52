/*
 * Supplies a LoginRestApi built by MeUserModule's provideLoginRestApi from the Retrofit that
 * retrofitProvider returns. The constructor only keeps the module and the provider.
 * provideInstance resolves the provider when get() runs, and proxyProvideLoginRestApi makes the
 * module call and enforces a non-null result. Each get() repeats the module call, since the
 * factory caches nothing.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.data.network.LoginRestApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MeUserModule_ProvideLoginRestApiFactory implements Factory<LoginRestApi> {
  private final MeUserModule module;

  private final Provider<Retrofit> retrofitProvider;

  public MeUserModule_ProvideLoginRestApiFactory(MeUserModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LoginRestApi get() {
    return provideInstance(module, retrofitProvider);
  }

  public static LoginRestApi provideInstance(MeUserModule module,
      Provider<Retrofit> retrofitProvider) {
    return proxyProvideLoginRestApi(module, retrofitProvider.get());
  }

  public static MeUserModule_ProvideLoginRestApiFactory create(MeUserModule module,
      Provider<Retrofit> retrofitProvider) {
    return new MeUserModule_ProvideLoginRestApiFactory(module, retrofitProvider);
  }

  public static LoginRestApi proxyProvideLoginRestApi(MeUserModule instance, Retrofit retrofit) {
    // A null from provideLoginRestApi throws NullPointerException with this message. A null
    // instance throws earlier, when the method is invoked.
    return Preconditions.checkNotNull(instance.provideLoginRestApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
