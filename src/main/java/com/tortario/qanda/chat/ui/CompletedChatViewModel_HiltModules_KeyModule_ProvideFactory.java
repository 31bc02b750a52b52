/*
 * Supplies the fully qualified CompletedChatViewModel class name as a fixed string through get,
 * plus a nested holder that builds an instance.
 */
package com.tortario.qanda.chat.ui;

import gq.a_2;

public final class CompletedChatViewModel_HiltModules_KeyModule_ProvideFactory implements a_2 {
  @Override
  public final Object get() {
    return "com.tortario.qanda.chat.ui.CompletedChatViewModel";
  }

  /**
   * Its static initializer constructs an instance when the holder class is first initialized.
   */
  public static final class InstanceHolder {
    static {
      new CompletedChatViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
