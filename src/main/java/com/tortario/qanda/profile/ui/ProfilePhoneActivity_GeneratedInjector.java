/*
 * Declares the method Hilt_ProfilePhoneActivity$1 calls to inject a ProfilePhoneActivity.
 */
package com.tortario.qanda.profile.ui;

public interface ProfilePhoneActivity_GeneratedInjector {
  void injectProfilePhoneActivity(ProfilePhoneActivity profilePhoneActivity);
}
