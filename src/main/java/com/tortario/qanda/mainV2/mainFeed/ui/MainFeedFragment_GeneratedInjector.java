package com.tortario.qanda.mainV2.mainFeed.ui;

/**
 * The generated component is cast to this in both onAttach overloads.
 */
public interface MainFeedFragment_GeneratedInjector {
  void injectMainFeedFragment();
}
