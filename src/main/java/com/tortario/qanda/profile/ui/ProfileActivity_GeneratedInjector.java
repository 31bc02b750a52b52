/*
 * Declares the method through which Hilt_ProfileActivity$1 injects a ProfileActivity.
 */
package com.tortario.qanda.profile.ui;

public interface ProfileActivity_GeneratedInjector {
  void injectProfileActivity(ProfileActivity profileActivity);
}
