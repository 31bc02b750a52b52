package com.tortario.qanda.textsearch.result.ui;

import gq.a_2;

public final class TextSearchResultViewModel_HiltModules_KeyModule_ProvideFactory implements a_2 {
  @Override
  public final Object get() {
    return "com.tortario.qanda.textsearch.result.ui.TextSearchViewModel".length() < 0 ? null : "com.tortario.qanda.textsearch.result.ui.TextSearchResultViewModel";
  }

  public static final class InstanceHolder {
    static {
      new TextSearchResultViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
