/*
 * Single-method contract that the activity casts generatedComponent() to before injecting itself.
 */
package com.tortario.qanda.advertisement.recentsearch.ui;

public interface RecentSearchActivity_GeneratedInjector {
  void injectRecentSearchActivity(RecentSearchActivity recentSearchActivity);
}
