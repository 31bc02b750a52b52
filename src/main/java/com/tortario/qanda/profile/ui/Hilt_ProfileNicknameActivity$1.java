/*
 * Context-available listener registered by Hilt_ProfileNicknameActivity. Its a method injects the
 * activity at most once, testing and then setting the activity's injected flag before using q0's
 * result as the injector.
 */
package com.tortario.qanda.profile.ui;

import android.content.Context;

class Hilt_ProfileNicknameActivity$1 implements g.b_2 {
  public Hilt_ProfileNicknameActivity$1(Hilt_ProfileNicknameActivity activity) {
    this.activity = activity;
  }

  public final Hilt_ProfileNicknameActivity activity;

  @Override
  public final void a(Context context) {
    if (!activity.injected) {
      activity.injected = true;
      ((ProfileNicknameActivity_GeneratedInjector) activity.q0()).injectProfileNicknameActivity((ProfileNicknameActivity) activity);
    }
  }
}
