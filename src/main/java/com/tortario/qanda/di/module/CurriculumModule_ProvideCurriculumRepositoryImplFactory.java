/*
 * Builds a CurriculumRepositoryImpl from a CurriculumRestApi. get asks the API provider for an
 * instance, hands it to CurriculumModule.provideCurriculumRepositoryImpl and rejects a null
 * result. The provider is consulted on every get, so whether repositories share one API depends on
 * how that provider is scoped.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.data.network.CurriculumRestApi;
import com.tortario.qanda.data.repositoryImpl.CurriculumRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CurriculumModule_ProvideCurriculumRepositoryImplFactory implements Factory<CurriculumRepositoryImpl> {
  private final CurriculumModule module;

  /**
   * Resolved only inside provideInstance, so no API exists until a repository is requested.
   */
  private final Provider<CurriculumRestApi> curriculumRestApiProvider;

  public CurriculumModule_ProvideCurriculumRepositoryImplFactory(CurriculumModule module,
      Provider<CurriculumRestApi> curriculumRestApiProvider) {
    this.module = module;
    this.curriculumRestApiProvider = curriculumRestApiProvider;
  }

  @Override
  public CurriculumRepositoryImpl get() {
    return provideInstance(module, curriculumRestApiProvider);
  }

  public static CurriculumRepositoryImpl provideInstance(CurriculumModule module,
      Provider<CurriculumRestApi> curriculumRestApiProvider) {
    // The API is fetched before the module is called; an exception while building it propagates
    // out of get unchanged.
    return proxyProvideCurriculumRepositoryImpl(module, curriculumRestApiProvider.get());
  }

  public static CurriculumModule_ProvideCurriculumRepositoryImplFactory create(
      CurriculumModule module, Provider<CurriculumRestApi> curriculumRestApiProvider) {
    return new CurriculumModule_ProvideCurriculumRepositoryImplFactory(module, curriculumRestApiProvider);
  }

  /**
   * Static entry taking an already built API, so a caller can build the repository without a
   * provider.
   */
  public static CurriculumRepositoryImpl proxyProvideCurriculumRepositoryImpl(
      CurriculumModule instance, CurriculumRestApi curriculumRestApi) {
    // A null repository from the module is turned into NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideCurriculumRepositoryImpl(curriculumRestApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
