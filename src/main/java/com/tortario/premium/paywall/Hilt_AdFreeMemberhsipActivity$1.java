/*
 * Listener passed to addOnContextAvailableListener; its a(Context) ignores the context and calls
 * inject on the stored activity.
 */
package com.tortario.premium.paywall;

import android.content.Context;

import g.b_2;

class Hilt_AdFreeMemberhsipActivity$1 implements b_2 {
  public Hilt_AdFreeMemberhsipActivity$1(Hilt_AdFreeMemberhsipActivity activity) {
    this.activity = activity;
  }

  public final Hilt_AdFreeMemberhsipActivity activity;

  @Override
  public final void a(Context context) {
    activity.inject();
  }
}
