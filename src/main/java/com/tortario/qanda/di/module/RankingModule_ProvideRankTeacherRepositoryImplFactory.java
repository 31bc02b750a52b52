/*
 * Supplies a RankingTeacherRepositoryImpl by passing a RankTeacherRestApi from its provider to
 * RankingModule.provideRankTeacherRepositoryImpl. get() delegates to provideInstance, which
 * resolves the API and calls proxyProvideRankTeacherRepositoryImpl; that method runs the module
 * method and rejects null. The factory stores no result, so each get() produces whatever the
 * module returns on that call.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.data.network.RankTeacherRestApi;
import com.tortario.qanda.data.repositoryImpl.RankingTeacherRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RankingModule_ProvideRankTeacherRepositoryImplFactory implements Factory<RankingTeacherRepositoryImpl> {
  private final RankingModule module;

  private final Provider<RankTeacherRestApi> rankTeacherRestApiProvider;

  public RankingModule_ProvideRankTeacherRepositoryImplFactory(RankingModule module,
      Provider<RankTeacherRestApi> rankTeacherRestApiProvider) {
    this.module = module;
    this.rankTeacherRestApiProvider = rankTeacherRestApiProvider;
  }

  @Override
  public RankingTeacherRepositoryImpl get() {
    return provideInstance(module, rankTeacherRestApiProvider);
  }

  public static RankingTeacherRepositoryImpl provideInstance(RankingModule module,
      Provider<RankTeacherRestApi> rankTeacherRestApiProvider) {
    // The REST API is resolved before the module runs, so an exception from its provider keeps the
    // repository from being built.
    return proxyProvideRankTeacherRepositoryImpl(module, rankTeacherRestApiProvider.get());
  }

  public static RankingModule_ProvideRankTeacherRepositoryImplFactory create(RankingModule module,
      Provider<RankTeacherRestApi> rankTeacherRestApiProvider) {
    return new RankingModule_ProvideRankTeacherRepositoryImplFactory(module, rankTeacherRestApiProvider);
  }

  public static RankingTeacherRepositoryImpl proxyProvideRankTeacherRepositoryImpl(
      RankingModule instance, RankTeacherRestApi rankTeacherRestApi) {
    // A null repository from the module turns into a NullPointerException carrying this message,
    // so callers never receive null.
    return Preconditions.checkNotNull(instance.provideRankTeacherRepositoryImpl(rankTeacherRestApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
