/*
 * Yields a UniversityRestApi from LogModule's provideUniversityRestApi, fed with the Retrofit from
 * retrofitProvider. The chain get(), provideInstance, proxyProvideUniversityRestApi resolves the
 * Retrofit on each request and stores nothing. Sharing one UniversityRestApi across callers
 * therefore depends on how this factory is wrapped, not on the factory itself.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.data.network.UniversityRestApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class LogModule_ProvideUniversityRestApiFactory implements Factory<UniversityRestApi> {
  private final LogModule module;

  private final Provider<Retrofit> retrofitProvider;

  public LogModule_ProvideUniversityRestApiFactory(LogModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UniversityRestApi get() {
    return provideInstance(module, retrofitProvider);
  }

  public static UniversityRestApi provideInstance(LogModule module,
      Provider<Retrofit> retrofitProvider) {
    return proxyProvideUniversityRestApi(module, retrofitProvider.get());
  }

  public static LogModule_ProvideUniversityRestApiFactory create(LogModule module,
      Provider<Retrofit> retrofitProvider) {
    return new LogModule_ProvideUniversityRestApiFactory(module, retrofitProvider);
  }

  public static UniversityRestApi proxyProvideUniversityRestApi(LogModule instance,
      Retrofit retrofit) {
    // A null result from the module method throws NullPointerException here instead of reaching
    // the caller.
    return Preconditions.checkNotNull(instance.provideUniversityRestApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
