/*
 * Holds one public constant, lazyMapKey, fixed at the int zero.
 */
package com.tortario.qanda.chat.ui;

public final class ChatReportViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static final int lazyMapKey = 0;
}
