/*
 * Declares the injection call Hilt_ProfileActivity$1 makes, taking the activity instance.
 */
package com.tortario.qanda.community.ui.activity;

public interface ProfileActivity_GeneratedInjector {
  void injectProfileActivity(ProfileActivity profileActivity);
}
