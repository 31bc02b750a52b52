/*
 * Dagger member injector that fills the repository field of ViewEventNoticeActivity. create wraps
 * a Provider; injectMembers takes an instance from it on each call and writes it straight into the
 * activity's package-private field through the static helper.
 */
package com.tortario.qanda.presenetation.notice;

import com.tortario.qanda.data.repositoryImpl.NoticeEventRepositoryImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ViewEventNoticeActivity_MembersInjector implements MembersInjector<ViewEventNoticeActivity> {
  private final Provider<NoticeEventRepositoryImpl> noticeEventRespositoryProvider;

  public ViewEventNoticeActivity_MembersInjector(
      Provider<NoticeEventRepositoryImpl> noticeEventRespositoryProvider) {
    this.noticeEventRespositoryProvider = noticeEventRespositoryProvider;
  }

  public static MembersInjector<ViewEventNoticeActivity> create(
      Provider<NoticeEventRepositoryImpl> noticeEventRespositoryProvider) {
    return new ViewEventNoticeActivity_MembersInjector(noticeEventRespositoryProvider);
  }

  @Override
  public void injectMembers(ViewEventNoticeActivity instance) {
    // A fresh get per injection, so whether activities share a repository depends on the
    // provider's scope.
    injectNoticeEventRespository(instance, noticeEventRespositoryProvider.get());
  }

  public static void injectNoticeEventRespository(ViewEventNoticeActivity instance,
      NoticeEventRepositoryImpl noticeEventRespository) {
    instance.noticeEventRespository = noticeEventRespository;
  }
}
