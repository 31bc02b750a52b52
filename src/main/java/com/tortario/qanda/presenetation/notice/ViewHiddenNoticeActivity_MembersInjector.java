/*
 * Dagger member injector for ViewHiddenNoticeActivity. create wraps a repository Provider;
 * injectMembers takes an instance from it on every call and assigns it to the activity's
 * package-private field through the static helper, which lets a component inject without
 * reflection.
 */
package com.tortario.qanda.presenetation.notice;

import com.tortario.qanda.data.repositoryImpl.NoticeEventRepositoryImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ViewHiddenNoticeActivity_MembersInjector implements MembersInjector<ViewHiddenNoticeActivity> {
  private final Provider<NoticeEventRepositoryImpl> noticeEventRespositoryProvider;

  public ViewHiddenNoticeActivity_MembersInjector(
      Provider<NoticeEventRepositoryImpl> noticeEventRespositoryProvider) {
    this.noticeEventRespositoryProvider = noticeEventRespositoryProvider;
  }

  public static MembersInjector<ViewHiddenNoticeActivity> create(
      Provider<NoticeEventRepositoryImpl> noticeEventRespositoryProvider) {
    return new ViewHiddenNoticeActivity_MembersInjector(noticeEventRespositoryProvider);
  }

  @Override
  public void injectMembers(ViewHiddenNoticeActivity instance) {
    // Each injection asks the provider again; sharing depends on the provider's scope.
    injectNoticeEventRespository(instance, noticeEventRespositoryProvider.get());
  }

  public static void injectNoticeEventRespository(ViewHiddenNoticeActivity instance,
      NoticeEventRepositoryImpl noticeEventRespository) {
    instance.noticeEventRespository = noticeEventRespository;
  }
}
