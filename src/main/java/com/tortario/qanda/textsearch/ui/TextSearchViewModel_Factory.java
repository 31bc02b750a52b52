package com.tortario.qanda.textsearch.ui;

import gq.a_2;

public final class TextSearchViewModel_Factory implements a_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
