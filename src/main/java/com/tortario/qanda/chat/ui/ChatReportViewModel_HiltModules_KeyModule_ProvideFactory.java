/*
 * Supplies the fully qualified ChatReportViewModel class name as a fixed string through get, plus
 * a nested holder that builds an instance.
 */
package com.tortario.qanda.chat.ui;

import gq.a_2;

public final class ChatReportViewModel_HiltModules_KeyModule_ProvideFactory implements a_2 {
  @Override
  public final Object get() {
    return "com.tortario.qanda.chat.ui.ChatReportViewModel";
  }

  /**
   * Its static initializer constructs an instance when the holder class is first initialized.
   */
  public static final class InstanceHolder {
    static {
      new ChatReportViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
