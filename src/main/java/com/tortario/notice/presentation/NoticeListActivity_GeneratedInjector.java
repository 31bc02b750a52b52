/*
 * Injector interface whose single method fills a NoticeListActivity's dependencies.
 */
package com.tortario.notice.presentation;

public interface NoticeListActivity_GeneratedInjector {
  void inject(NoticeListActivity noticeListActivity);
}
