/*
 * Declares the method through which Hilt_ProfileStatusMessageActivity$1 injects a
 * ProfileStatusMessageActivity.
 */
package com.tortario.qanda.profile.ui;

public interface ProfileStatusMessageActivity_GeneratedInjector {
  void injectProfileStatusMessageActivity(ProfileStatusMessageActivity profileStatusMessageActivity);
}
