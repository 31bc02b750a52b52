/*
 * Implements a_2 so that get returns KiriBookViewModel's fully qualified class name. The holder
 * class constructs an instance in its static initializer.
 */
package com.tortario.qanda.textsearch.kiribook.ui;

import gq.a_2;

public final class KiriBookViewModel_HiltModules_KeyModule_ProvideFactory implements a_2 {
  @Override
  public final Object get() {
    return "com.tortario.qanda.textsearch.kiribook.ui.KiriBookViewModel";
  }

  public static final class InstanceHolder {
    static {
      new KiriBookViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
