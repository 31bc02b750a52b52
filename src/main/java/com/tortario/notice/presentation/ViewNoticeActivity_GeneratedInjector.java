/*
 * Injector interface with one method filling a ViewNoticeActivity's dependencies.
 */
package com.tortario.notice.presentation;

public interface ViewNoticeActivity_GeneratedInjector {
  void inject(ViewNoticeActivity viewNoticeActivity);
}
