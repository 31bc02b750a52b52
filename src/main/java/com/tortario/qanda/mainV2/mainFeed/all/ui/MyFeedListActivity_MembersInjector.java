package com.tortario.qanda.mainV2.mainFeed.all.ui;

/**
 * An empty final class that declares no fields or methods.
 */
public final class MyFeedListActivity_MembersInjector {
}
