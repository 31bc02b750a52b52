/*
 * Produces a CurriculumRestApi from a Retrofit instance. get obtains Retrofit from its provider,
 * passes it to CurriculumModule.provideCurriculumRestApi and refuses a null result; the repository
 * factory in this package consumes the API.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.data.network.CurriculumRestApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CurriculumModule_ProvideCurriculumRestApiFactory implements Factory<CurriculumRestApi> {
  private final CurriculumModule module;

  /**
   * Asked again on every get, not held as a resolved Retrofit, so lookups follow the provider's
   * own scoping.
   */
  private final Provider<Retrofit> retrofitProvider;

  public CurriculumModule_ProvideCurriculumRestApiFactory(CurriculumModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CurriculumRestApi get() {
    return provideInstance(module, retrofitProvider);
  }

  public static CurriculumRestApi provideInstance(CurriculumModule module,
      Provider<Retrofit> retrofitProvider) {
    // Retrofit is resolved first; if that throws, the module method is not reached.
    return proxyProvideCurriculumRestApi(module, retrofitProvider.get());
  }

  public static CurriculumModule_ProvideCurriculumRestApiFactory create(CurriculumModule module,
      Provider<Retrofit> retrofitProvider) {
    return new CurriculumModule_ProvideCurriculumRestApiFactory(module, retrofitProvider);
  }

  public static CurriculumRestApi proxyProvideCurriculumRestApi(CurriculumModule instance,
      Retrofit retrofit) {
    // checkNotNull turns a null API from the module into NullPointerException.
    return Preconditions.checkNotNull(instance.provideCurriculumRestApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
