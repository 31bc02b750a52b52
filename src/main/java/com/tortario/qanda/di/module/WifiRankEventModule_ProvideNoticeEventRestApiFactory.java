/*
 * Supplies the NoticeEventRestApi for injection. get() takes the current Retrofit from its
 * provider and passes it to WifiRankEventModule.provideNoticeEventRestApi. A null from the module
 * becomes a NullPointerException, and no instance is kept between calls.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.data.network.NoticeEventRestApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class WifiRankEventModule_ProvideNoticeEventRestApiFactory implements Factory<NoticeEventRestApi> {
  private final WifiRankEventModule module;

  private final Provider<Retrofit> retrofitProvider;

  public WifiRankEventModule_ProvideNoticeEventRestApiFactory(
      WifiRankEventModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public NoticeEventRestApi get() {
    return provideInstance(module, retrofitProvider);
  }

  public static NoticeEventRestApi provideInstance(
      WifiRankEventModule module, Provider<Retrofit> retrofitProvider) {
    // The provider is asked once per call, so a scoped provider yields the same Retrofit while an
    // unscoped one may not.
    return proxyProvideNoticeEventRestApi(module, retrofitProvider.get());
  }

  public static WifiRankEventModule_ProvideNoticeEventRestApiFactory create(
      WifiRankEventModule module, Provider<Retrofit> retrofitProvider) {
    return new WifiRankEventModule_ProvideNoticeEventRestApiFactory(module, retrofitProvider);
  }

  public static NoticeEventRestApi proxyProvideNoticeEventRestApi(WifiRankEventModule instance,
      Retrofit retrofit) {
    // Fails fast with this message when the module returns null, rather than injecting a null API.
    return Preconditions.checkNotNull(instance.provideNoticeEventRestApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
