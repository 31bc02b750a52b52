/*
 * Produces a ConceptRestApi from a Retrofit instance. get obtains Retrofit from its provider,
 * hands it to ConceptModule.provideConceptRestApi and rejects a null result, so the API depends on
 * whatever Retrofit configuration that provider yields.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.data.network.ConceptRestApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ConceptModule_ProvideConceptRestApiFactory implements Factory<ConceptRestApi> {
  private final ConceptModule module;

  /**
   * Read on each get, not at construction, so Retrofit is only requested when an API is needed.
   */
  private final Provider<Retrofit> retrofitProvider;

  public ConceptModule_ProvideConceptRestApiFactory(ConceptModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ConceptRestApi get() {
    return provideInstance(module, retrofitProvider);
  }

  public static ConceptRestApi provideInstance(ConceptModule module,
      Provider<Retrofit> retrofitProvider) {
    // Retrofit is fetched first; if that fails, the module method never runs.
    return proxyProvideConceptRestApi(module, retrofitProvider.get());
  }

  public static ConceptModule_ProvideConceptRestApiFactory create(ConceptModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ConceptModule_ProvideConceptRestApiFactory(module, retrofitProvider);
  }

  public static ConceptRestApi proxyProvideConceptRestApi(ConceptModule instance,
      Retrofit retrofit) {
    // checkNotNull turns a null API from the module into NullPointerException instead of returning
    // it.
    return Preconditions.checkNotNull(instance.provideConceptRestApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
