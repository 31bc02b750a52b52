/*
 * Turns the Retrofit instance from its provider into a NoticeEventRestApi by calling
 * NoticeEventModule.provideNoticeEventRestApi. get() goes through provideInstance and
 * proxyProvideNoticeEventRestApi, and a null result is rejected before it is returned. No result
 * is stored here, so each call asks the module again.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.data.network.NoticeEventRestApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NoticeEventModule_ProvideNoticeEventRestApiFactory implements Factory<NoticeEventRestApi> {
  private final NoticeEventModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NoticeEventModule_ProvideNoticeEventRestApiFactory(NoticeEventModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public NoticeEventRestApi get() {
    return provideInstance(module, retrofitProvider);
  }

  public static NoticeEventRestApi provideInstance(NoticeEventModule module,
      Provider<Retrofit> retrofitProvider) {
    // Which Retrofit this receives depends on the binding behind retrofitProvider, not on anything
    // in this class.
    return proxyProvideNoticeEventRestApi(module, retrofitProvider.get());
  }

  public static NoticeEventModule_ProvideNoticeEventRestApiFactory create(NoticeEventModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NoticeEventModule_ProvideNoticeEventRestApiFactory(module, retrofitProvider);
  }

  public static NoticeEventRestApi proxyProvideNoticeEventRestApi(NoticeEventModule instance,
      Retrofit retrofit) {
    // If the module returns null, a NullPointerException with this message is thrown in place of a
    // null API.
    return Preconditions.checkNotNull(instance.provideNoticeEventRestApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
