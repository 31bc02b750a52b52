package com.tortario.qanda.textsearch.result.ui;

public interface TextSearchResultFragment_GeneratedInjector {
  void inject(TextSearchResultFragment textSearchResultFragment);
}
