package com.tortario.qanda.mainV2.mainFeed.all.ui;

/**
 * Implements gq.a_2 through a single get() method.
 */
public final class MyFeedListActivityModule_ProvideFeedQuestionViewHolderFactoryFactory implements gq.a_2 {
  @Override
  public Object get() {
    throw null;
  }
}
