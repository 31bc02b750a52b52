/*
 * Listener that Hilt_ProfileStatusMessageActivity adds in its constructor. Its a method injects
 * the activity once, guarded by the activity's injected flag. It casts q0's result to the injector
 * interface and the activity to ProfileStatusMessageActivity.
 */
package com.tortario.qanda.profile.ui;

import android.content.Context;

class Hilt_ProfileStatusMessageActivity$1 implements g.b_2 {
  public Hilt_ProfileStatusMessageActivity$1(Hilt_ProfileStatusMessageActivity activity) {
    this.activity = activity;
  }

  public final Hilt_ProfileStatusMessageActivity activity;

  @Override
  public final void a(Context context) {
    if (!activity.injected) {
      activity.injected = true;
      ((ProfileStatusMessageActivity_GeneratedInjector) activity.q0()).injectProfileStatusMessageActivity((ProfileStatusMessageActivity) activity);
    }
  }
}
