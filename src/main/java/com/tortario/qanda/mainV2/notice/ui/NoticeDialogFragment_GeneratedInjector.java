/*
 * Interface with one method that receives the NoticeDialogFragment for injection.
 */
package com.tortario.qanda.mainV2.notice.ui;

public interface NoticeDialogFragment_GeneratedInjector {
  void injectNoticeDialogFragment(NoticeDialogFragment noticeDialogFragment);
}
