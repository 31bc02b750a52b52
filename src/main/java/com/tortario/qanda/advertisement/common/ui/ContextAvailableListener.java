/*
 * Connects the activity's context-available callback to injection. It implements b_2, receives a
 * Context in a(), and on the first call takes the injector from the activity's q0() and runs it,
 * guarded by the activity's shared injected flag.
 */
package com.tortario.qanda.advertisement.common.ui;

import android.content.Context;

import g.b_2;

class ContextAvailableListener implements b_2 {
  /**
   * Held so the callback can read and set the activity's injected flag and reach its q0().
   */
  public final Hilt_AdmobMediationTestActivity activity;

  public ContextAvailableListener(Hilt_AdmobMediationTestActivity activity) {
    this.activity = activity;
  }

  // Injects the activity once, the first time a context becomes available.
  @Override
  public final void a(Context context) {
    Hilt_AdmobMediationTestActivity hiltActivity = this.activity;
    if (!hiltActivity.injected) {
      // The flag is set before injecting, so any later callback, including one re-entered during
      // injection, skips the whole block.
      hiltActivity.injected = true;
      // This cast succeeds only if the object q0() returns implements this injector interface;
      // otherwise a ClassCastException stops injection here, after the flag is already set.
      AdmobMediationTestActivity_GeneratedInjector injector =
          (AdmobMediationTestActivity_GeneratedInjector) hiltActivity.q0();
      AdmobMediationTestActivity testActivity = (AdmobMediationTestActivity) hiltActivity;
      injector.injectAdmobMediationTestActivity();
    }
  }
}
