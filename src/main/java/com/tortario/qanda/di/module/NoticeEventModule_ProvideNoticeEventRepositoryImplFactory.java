/*
 * Supplies a NoticeEventRepositoryImpl by resolving a NoticeEventRestApi from its provider and
 * passing it to NoticeEventModule.provideNoticeEventRepositoryImpl. get() goes through
 * provideInstance, which calls the provider and then proxyProvideNoticeEventRepositoryImpl, where
 * a null result from the module is rejected. Each get() resolves the API again and calls the
 * module again, because no instance is kept here.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.data.network.NoticeEventRestApi;
import com.tortario.qanda.data.repositoryImpl.NoticeEventRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NoticeEventModule_ProvideNoticeEventRepositoryImplFactory implements Factory<NoticeEventRepositoryImpl> {
  private final NoticeEventModule module;

  private final Provider<NoticeEventRestApi> noticeEventRestApiProvider;

  public NoticeEventModule_ProvideNoticeEventRepositoryImplFactory(NoticeEventModule module,
      Provider<NoticeEventRestApi> noticeEventRestApiProvider) {
    this.module = module;
    this.noticeEventRestApiProvider = noticeEventRestApiProvider;
  }

  @Override
  public NoticeEventRepositoryImpl get() {
    return provideInstance(module, noticeEventRestApiProvider);
  }

  public static NoticeEventRepositoryImpl provideInstance(NoticeEventModule module,
      Provider<NoticeEventRestApi> noticeEventRestApiProvider) {
    // The REST API is fetched on every call. Whether the same API object comes back depends on how
    // its provider is bound.
    return proxyProvideNoticeEventRepositoryImpl(module, noticeEventRestApiProvider.get());
  }

  public static NoticeEventModule_ProvideNoticeEventRepositoryImplFactory create(
      NoticeEventModule module, Provider<NoticeEventRestApi> noticeEventRestApiProvider) {
    return new NoticeEventModule_ProvideNoticeEventRepositoryImplFactory(module, noticeEventRestApiProvider);
  }

  public static NoticeEventRepositoryImpl proxyProvideNoticeEventRepositoryImpl(
      NoticeEventModule instance, NoticeEventRestApi noticeEventRestApi) {
    // A null result from the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideNoticeEventRepositoryImpl(noticeEventRestApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
