/*
 * Interface with one method that receives the NoticeDialogTabletFragment for injection.
 */
package com.tortario.qanda.mainV2.notice.ui;

public interface NoticeDialogTabletFragment_GeneratedInjector {
  void injectNoticeDialogTabletFragment(NoticeDialogTabletFragment noticeDialogTabletFragment);
}
