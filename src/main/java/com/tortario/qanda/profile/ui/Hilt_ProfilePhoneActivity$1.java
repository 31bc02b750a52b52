package com.tortario.qanda.profile.ui;

import android.content.Context;

/**
 * Context-available callback that injects the owning ProfilePhoneActivity at most once.
 */
class Hilt_ProfilePhoneActivity$1 implements g.b_2 {
  public Hilt_ProfilePhoneActivity$1(Hilt_ProfilePhoneActivity activity) {
    this.activity = activity;
  }

  public final Hilt_ProfilePhoneActivity activity;

  @Override
  public final void a(Context context) {
    if (!activity.injected) {
      // Set before injecting, so any later callback on this instance is a no-op, even if injection
      // threw.
      activity.injected = true;
      // Throws ClassCastException if q0() returns an object that does not implement
      // ProfilePhoneActivity_GeneratedInjector.
      ProfilePhoneActivity_GeneratedInjector injector = (ProfilePhoneActivity_GeneratedInjector) activity.q0();
      // Fails fast if the activity is not a ProfilePhoneActivity.
      ProfilePhoneActivity profilePhoneActivity = (ProfilePhoneActivity) activity;
      injector.injectProfilePhoneActivity(profilePhoneActivity);
    }
  }
}
