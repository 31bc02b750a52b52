/*
 * Injector with one method that supplies a NoticeListFragment's dependencies.
 */
package com.tortario.notice.presentation;

public interface NoticeListFragment_GeneratedInjector {
  void inject(NoticeListFragment noticeListFragment);
}
