/*
 * Listener that Hilt_MemberShipTerminateActivity registers through addOnContextAvailableListener.
 * Its a method injects the activity once, guarded by the activity's injected flag. It casts q0's
 * result to the injector interface and the activity to MemberShipTerminateActivity.
 */
package com.tortario.qanda.profile.ui;

import android.content.Context;

class Hilt_MemberShipTerminateActivity$1 implements g.b_2 {
  public Hilt_MemberShipTerminateActivity$1(Hilt_MemberShipTerminateActivity activity) {
    this.activity = activity;
  }

  public final Hilt_MemberShipTerminateActivity activity;

  @Override
  public final void a(Context context) {
    if (!activity.injected) {
      activity.injected = true;
      ((MemberShipTerminateActivity_GeneratedInjector) activity.q0()).injectMemberShipTerminateActivity((MemberShipTerminateActivity) activity);
    }
  }
}
