package com.tortario.qanda.mainV2.mainFeed.ui;

/**
 * Type the activity's generated component is cast to; it declares no methods.
 */
public interface MainFeedActivity_GeneratedInjector {
}
