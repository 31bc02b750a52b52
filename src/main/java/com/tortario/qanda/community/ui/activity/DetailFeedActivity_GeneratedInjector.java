/*
 * Declares the injection call Hilt_DetailFeedActivity$1 makes, taking the activity instance.
 */
package com.tortario.qanda.community.ui.activity;

public interface DetailFeedActivity_GeneratedInjector {
  void injectDetailFeedActivity(DetailFeedActivity detailFeedActivity);
}
