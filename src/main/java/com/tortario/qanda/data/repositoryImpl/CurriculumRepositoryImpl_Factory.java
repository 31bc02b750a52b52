/*
 * A Dagger Factory for CurriculumRepositoryImpl. get() delegates to the static provideInstance,
 * which resolves the CurriculumRestApi provider and calls the constructor, so every get()
 * constructs a new repository. create builds the factory from a provider, and
 * newCurriculumRepositoryImpl skips providers and takes the API directly.
 */
package com.tortario.qanda.data.repositoryImpl;

import com.tortario.qanda.data.network.CurriculumRestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CurriculumRepositoryImpl_Factory implements Factory<CurriculumRepositoryImpl> {
  private final Provider<CurriculumRestApi> curriculumRestApiProvider;

  public CurriculumRepositoryImpl_Factory(
      Provider<CurriculumRestApi> curriculumRestApiProvider) {
    this.curriculumRestApiProvider = curriculumRestApiProvider;
  }

  @Override
  public CurriculumRepositoryImpl get() {
    return provideInstance(curriculumRestApiProvider);
  }

  public static CurriculumRepositoryImpl provideInstance(
      Provider<CurriculumRestApi> curriculumRestApiProvider) {
    // The provider is asked for its value at build time, not when the factory is created, so a
    // failing provider surfaces from get().
    return new CurriculumRepositoryImpl(curriculumRestApiProvider.get());
  }

  public static CurriculumRepositoryImpl_Factory create(
      Provider<CurriculumRestApi> curriculumRestApiProvider) {
    return new CurriculumRepositoryImpl_Factory(curriculumRestApiProvider);
  }

  public static CurriculumRepositoryImpl newCurriculumRepositoryImpl(
      CurriculumRestApi curriculumRestApi) {
    return new CurriculumRepositoryImpl(curriculumRestApi);
  }
}
