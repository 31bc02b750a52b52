/*
 * Declares the injection call Hilt_PopularFeedActivity$1 makes on the activity's component.
 */
package com.tortario.qanda.community.ui.activity;

public interface PopularFeedActivity_GeneratedInjector {
  void injectPopularFeedActivity();
}
