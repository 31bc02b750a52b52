/*
 * Declares the injection call Hilt_CommunityMainActivity$1 makes on the activity's component.
 */
package com.tortario.qanda.community.ui.activity;

public interface CommunityMainActivity_GeneratedInjector {
  void injectCommunityMainActivity();
}
