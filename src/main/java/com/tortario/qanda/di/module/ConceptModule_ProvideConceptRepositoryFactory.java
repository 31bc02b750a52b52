/*
 * Builds a ConceptRepositoryImpl from a ConceptRestApi. get asks the API provider for an instance,
 * then passes it to ConceptModule.provideConceptRepository and rejects a null result. The API is
 * requested again on every get, so whether repositories share one API depends on how that provider
 * is scoped.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.data.network.ConceptRestApi;
import com.tortario.qanda.data.repositoryImpl.ConceptRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConceptModule_ProvideConceptRepositoryFactory implements Factory<ConceptRepositoryImpl> {
  private final ConceptModule module;

  /**
   * Resolved inside provideInstance rather than in the constructor, so no API is built until a
   * repository is requested.
   */
  private final Provider<ConceptRestApi> conceptRestApiProvider;

  public ConceptModule_ProvideConceptRepositoryFactory(ConceptModule module,
      Provider<ConceptRestApi> conceptRestApiProvider) {
    this.module = module;
    this.conceptRestApiProvider = conceptRestApiProvider;
  }

  @Override
  public ConceptRepositoryImpl get() {
    return provideInstance(module, conceptRestApiProvider);
  }

  public static ConceptRepositoryImpl provideInstance(ConceptModule module,
      Provider<ConceptRestApi> conceptRestApiProvider) {
    // The provider is read before the module method runs; an exception while building the API
    // leaves get before the module is touched.
    return proxyProvideConceptRepository(module, conceptRestApiProvider.get());
  }

  public static ConceptModule_ProvideConceptRepositoryFactory create(ConceptModule module,
      Provider<ConceptRestApi> conceptRestApiProvider) {
    return new ConceptModule_ProvideConceptRepositoryFactory(module, conceptRestApiProvider);
  }

  /**
   * Static entry that takes an already built API, letting a caller supply the dependency directly
   * instead of through a provider.
   */
  public static ConceptRepositoryImpl proxyProvideConceptRepository(ConceptModule instance,
      ConceptRestApi conceptRestApi) {
    // A null repository from the module becomes NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideConceptRepository(conceptRestApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
