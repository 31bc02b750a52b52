/*
 * Supplies a RankTeacherRestApi to Dagger by asking the RankingModule to build one from a Retrofit
 * instance that is pulled from retrofitProvider at call time. get() delegates to provideInstance,
 * which resolves the Retrofit and hands it to proxyProvideRankTeacherRestApi, where the module
 * method runs under a null check.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.data.network.RankTeacherRestApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RankingModule_ProvideRankTeacherRestApiFactory
    implements Factory<RankTeacherRestApi> {
  private final RankingModule module;

  private final Provider<Retrofit> retrofitProvider;

  public RankingModule_ProvideRankTeacherRestApiFactory(
      RankingModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Keeps no cached result, so every call fetches Retrofit again and reruns the module method.
   */
  @Override
  public RankTeacherRestApi get() {
    return provideInstance(module, retrofitProvider);
  }

  public static RankTeacherRestApi provideInstance(
      RankingModule module, Provider<Retrofit> retrofitProvider) {
    return proxyProvideRankTeacherRestApi(module, retrofitProvider.get());
  }

  public static RankingModule_ProvideRankTeacherRestApiFactory create(
      RankingModule module, Provider<Retrofit> retrofitProvider) {
    return new RankingModule_ProvideRankTeacherRestApiFactory(module, retrofitProvider);
  }

  /**
   * Throws NullPointerException with the message below when the module method returns null.
   */
  public static RankTeacherRestApi proxyProvideRankTeacherRestApi(
      RankingModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.provideRankTeacherRestApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
