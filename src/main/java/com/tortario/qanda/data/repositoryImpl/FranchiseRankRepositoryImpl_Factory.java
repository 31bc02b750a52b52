/*
 * A Dagger Factory for FranchiseRankRepositoryImpl, which needs two REST APIs. The factory holds
 * one Provider for each. On every get() the static provideInstance resolves both providers and
 * passes them to the constructor, rank API first and notice API second. create builds the factory
 * from the two providers, and newFranchiseRankRepositoryImpl takes already resolved APIs in the
 * same order.
 */
package com.tortario.qanda.data.repositoryImpl;

import com.tortario.qanda.data.network.FranchiseRankRestApi;
import com.tortario.qanda.data.network.NoticeEventRestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FranchiseRankRepositoryImpl_Factory
    implements Factory<FranchiseRankRepositoryImpl> {
  private final Provider<FranchiseRankRestApi> franchiseRankRestApiProvider;

  /**
   * Kept next to the rank API provider because the repository constructor needs both. The order of
   * these two must match the constructor's parameter order.
   */
  private final Provider<NoticeEventRestApi> noticeEventRestApiProvider;

  public FranchiseRankRepositoryImpl_Factory(
      Provider<FranchiseRankRestApi> franchiseRankRestApiProvider,
      Provider<NoticeEventRestApi> noticeEventRestApiProvider) {
    this.franchiseRankRestApiProvider = franchiseRankRestApiProvider;
    this.noticeEventRestApiProvider = noticeEventRestApiProvider;
  }

  @Override
  public FranchiseRankRepositoryImpl get() {
    return provideInstance(franchiseRankRestApiProvider, noticeEventRestApiProvider);
  }

  public static FranchiseRankRepositoryImpl provideInstance(
      Provider<FranchiseRankRestApi> franchiseRankRestApiProvider,
      Provider<NoticeEventRestApi> noticeEventRestApiProvider) {
    // Both providers are asked for a value on every build, in argument order. A failure in either
    // one propagates out of get(), and no repository is built.
    return new FranchiseRankRepositoryImpl(franchiseRankRestApiProvider.get(), noticeEventRestApiProvider.get());
  }

  public static FranchiseRankRepositoryImpl_Factory create(
      Provider<FranchiseRankRestApi> franchiseRankRestApiProvider,
      Provider<NoticeEventRestApi> noticeEventRestApiProvider) {
    return new FranchiseRankRepositoryImpl_Factory(franchiseRankRestApiProvider, noticeEventRestApiProvider);
  }

  public static FranchiseRankRepositoryImpl newFranchiseRankRepositoryImpl(
      FranchiseRankRestApi franchiseRankRestApi, NoticeEventRestApi noticeEventRestApi) {
    return new FranchiseRankRepositoryImpl(franchiseRankRestApi, noticeEventRestApi);
  }
}
