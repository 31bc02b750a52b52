/*
 * Listener registered by Hilt_ProfileActivity's constructor. Its a method checks and sets the
 * activity's injected flag, then injects the activity cast to ProfileActivity.
 */
package com.tortario.qanda.profile.ui;

import android.content.Context;

class Hilt_ProfileActivity$1 implements g.b_2 {
  public Hilt_ProfileActivity$1(Hilt_ProfileActivity activity) {
    this.activity = activity;
  }

  public final Hilt_ProfileActivity activity;

  @Override
  public final void a(Context context) {
    if (!activity.injected) {
      activity.injected = true;
      ((ProfileActivity_GeneratedInjector) activity.q0()).injectProfileActivity((ProfileActivity) activity);
    }
  }
}
