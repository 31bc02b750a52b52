package com.tortario.qanda.textsearch.ui;

public interface TextSearchActivity_GeneratedInjector {
  void inject(TextSearchActivity textSearchActivity);
}
