package com.tortario.qanda.profile.ui;

/**
 * Hilt_ProfilePhoneActivity$1 casts the result of q0() to this type, so that object must implement
 * it.
 */
public interface ProfilePhoneActivity_GeneratedInjector {
  /**
   * Takes no argument, unlike the other profile injectors; the activity's type is checked only by
   * a cast before this call.
   */
  void injectProfilePhoneActivity();
}
