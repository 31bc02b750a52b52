package com.tortario.qanda.textsearch.ui;

import gq.a_2;

public final class TextSearchViewModel_HiltModules_KeyModule_ProvideFactory implements a_2 {
  @Override
  public final Object get() {
    return "com.tortario.qanda.textsearch.ui.TextSearchViewModel";
  }

  public static final class InstanceHolder {
    static {
      new TextSearchViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
