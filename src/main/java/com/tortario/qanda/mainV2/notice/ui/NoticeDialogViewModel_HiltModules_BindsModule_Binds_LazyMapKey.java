/*
 * Holds a single public int constant, KEY_ID, set to zero, and nothing else.
 */
package com.tortario.qanda.mainV2.notice.ui;

public final class NoticeDialogViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static final int KEY_ID = 0;
}
