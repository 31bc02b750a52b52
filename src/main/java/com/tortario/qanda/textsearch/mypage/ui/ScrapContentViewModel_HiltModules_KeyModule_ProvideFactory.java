/*
 * Implements a_2 so that get returns ScrapContentViewModel's fully qualified class name. The
 * nested holder builds one instance when its class is initialized.
 */
package com.tortario.qanda.textsearch.mypage.ui;

import gq.a_2;

public final class ScrapContentViewModel_HiltModules_KeyModule_ProvideFactory implements a_2 {
  @Override
  public final Object get() {
    return "com.tortario.qanda.textsearch.mypage.ui.ScrapContentViewModel";
  }

  public static final class InstanceHolder {
    static {
      new ScrapContentViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
