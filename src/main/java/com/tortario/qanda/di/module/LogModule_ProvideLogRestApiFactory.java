/*
 * Supplies a LogRestApi built by LogModule's provideLogRestApi from the Retrofit held by
 * retrofitProvider. create and the constructor only store the module and the provider, and the
 * Retrofit is fetched at each get() through provideInstance. proxyProvideLogRestApi lets a caller
 * that already holds a Retrofit skip the provider.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.data.network.LogRestApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class LogModule_ProvideLogRestApiFactory implements Factory<LogRestApi> {
  private final LogModule module;

  private final Provider<Retrofit> retrofitProvider;

  public LogModule_ProvideLogRestApiFactory(LogModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LogRestApi get() {
    return provideInstance(module, retrofitProvider);
  }

  public static LogRestApi provideInstance(LogModule module, Provider<Retrofit> retrofitProvider) {
    return proxyProvideLogRestApi(module, retrofitProvider.get());
  }

  public static LogModule_ProvideLogRestApiFactory create(LogModule module,
      Provider<Retrofit> retrofitProvider) {
    return new LogModule_ProvideLogRestApiFactory(module, retrofitProvider);
  }

  public static LogRestApi proxyProvideLogRestApi(LogModule instance, Retrofit retrofit) {
    // A null return becomes a NullPointerException carrying this message, raised at the point of
    // provision rather than at later use.
    return Preconditions.checkNotNull(instance.provideLogRestApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
