/*
 * Dagger member injector for ViewNoticeActivity. create wraps a repository Provider; injectMembers
 * takes an instance from it per call and sets the activity's package-private field through the
 * static helper.
 */
package com.tortario.qanda.presenetation.notice;

import com.tortario.qanda.data.repositoryImpl.NoticeEventRepositoryImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ViewNoticeActivity_MembersInjector implements MembersInjector<ViewNoticeActivity> {
  private final Provider<NoticeEventRepositoryImpl> noticeEventRespositoryProvider;

  public ViewNoticeActivity_MembersInjector(
      Provider<NoticeEventRepositoryImpl> noticeEventRespositoryProvider) {
    this.noticeEventRespositoryProvider = noticeEventRespositoryProvider;
  }

  public static MembersInjector<ViewNoticeActivity> create(
      Provider<NoticeEventRepositoryImpl> noticeEventRespositoryProvider) {
    return new ViewNoticeActivity_MembersInjector(noticeEventRespositoryProvider);
  }

  @Override
  public void injectMembers(ViewNoticeActivity instance) {
    // A new get per injection; whether instances are shared depends on the provider's scope.
    injectNoticeEventRespository(instance, noticeEventRespositoryProvider.get());
  }

  public static void injectNoticeEventRespository(ViewNoticeActivity instance,
      NoticeEventRepositoryImpl noticeEventRespository) {
    instance.noticeEventRespository = noticeEventRespository;
  }
}
