/*
 * Builds a FranchiseRankRepositoryImpl by handing a FranchiseRankRestApi and a NoticeEventRestApi
 * to WifiRankEventModule.provideWifiRankEventRepositoryImpl. The two APIs come from providers, so
 * this factory sits downstream of the factories that create those APIs from Retrofit. get()
 * forwards to provideInstance, which resolves both providers on each call. A null repository from
 * the module throws a NullPointerException.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.data.network.FranchiseRankRestApi;
import com.tortario.qanda.data.network.NoticeEventRestApi;
import com.tortario.qanda.data.repositoryImpl.FranchiseRankRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WifiRankEventModule_ProvideWifiRankEventRepositoryImplFactory implements Factory<FranchiseRankRepositoryImpl> {
  private final WifiRankEventModule module;

  /**
   * First constructor argument of the repository, resolved on each get().
   */
  private final Provider<FranchiseRankRestApi> franchiseRankRestApiProvider;

  /**
   * Second constructor argument of the repository, resolved right after the franchise API.
   */
  private final Provider<NoticeEventRestApi> noticeEventRestApiProvider;

  public WifiRankEventModule_ProvideWifiRankEventRepositoryImplFactory(
      WifiRankEventModule module,
      Provider<FranchiseRankRestApi> franchiseRankRestApiProvider,
      Provider<NoticeEventRestApi> noticeEventRestApiProvider) {
    this.module = module;
    this.franchiseRankRestApiProvider = franchiseRankRestApiProvider;
    this.noticeEventRestApiProvider = noticeEventRestApiProvider;
  }

  @Override
  public FranchiseRankRepositoryImpl get() {
    // Builds anew through the module on every call, and no result is stored in this factory.
    return provideInstance(module, franchiseRankRestApiProvider, noticeEventRestApiProvider);
  }

  public static FranchiseRankRepositoryImpl provideInstance(
      WifiRankEventModule module, Provider<FranchiseRankRestApi> franchiseRankRestApiProvider,
      Provider<NoticeEventRestApi> noticeEventRestApiProvider) {
    // Arguments are evaluated left to right, so the franchise API is obtained before the notice
    // API.
    return proxyProvideWifiRankEventRepositoryImpl(module, franchiseRankRestApiProvider.get(), noticeEventRestApiProvider.get());
  }

  public static WifiRankEventModule_ProvideWifiRankEventRepositoryImplFactory create(
      WifiRankEventModule module,
      Provider<FranchiseRankRestApi> franchiseRankRestApiProvider,
      Provider<NoticeEventRestApi> noticeEventRestApiProvider) {
    return new WifiRankEventModule_ProvideWifiRankEventRepositoryImplFactory(module, franchiseRankRestApiProvider, noticeEventRestApiProvider);
  }

  public static FranchiseRankRepositoryImpl proxyProvideWifiRankEventRepositoryImpl(
      WifiRankEventModule instance, FranchiseRankRestApi franchiseRankRestApi,
      NoticeEventRestApi noticeEventRestApi) {
    // A null result stops here with this message, and a non-null one is returned as is.
    return Preconditions.checkNotNull(instance.provideWifiRankEventRepositoryImpl(franchiseRankRestApi, noticeEventRestApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
