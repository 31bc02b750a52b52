package com.tortario.qanda.mainV2.mainFeed.all.ui;

/**
 * Declares inject for MyFeedListActivity; the context listener calls it once.
 */
public interface MyFeedListActivity_GeneratedInjector {
  void inject(MyFeedListActivity myFeedListActivity);
}
