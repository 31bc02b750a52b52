/*
 * Final class with no members or behavior in this package.
 */
package com.tortario.qanda.mainV2.mainFeed.ui;

public final class MainFeedFragment_MembersInjector {
}
