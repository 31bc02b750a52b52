package com.tortario.qanda.textsearch.result.ui;

import gq.a_2;

public final class TextSearchResultViewModel_Factory implements a_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
