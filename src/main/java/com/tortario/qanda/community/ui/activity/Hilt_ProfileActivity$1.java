/*
 * Injects the activity once when its context becomes available: the injected flag stops repeat
 * callbacks, then the component, cast to ProfileActivity_GeneratedInjector, injects the activity
 * itself, cast to ProfileActivity.
 */
package com.tortario.qanda.community.ui.activity;

import android.content.Context;

import g.OnContextAvailableListener;

class Hilt_ProfileActivity$1 implements OnContextAvailableListener {
  public final Hilt_ProfileActivity activity;

  public Hilt_ProfileActivity$1(Hilt_ProfileActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    if (activity.injected) {
      return;
    }
    // The flag is set before injecting, so a failed injection is not retried.
    activity.injected = true;
    ((ProfileActivity_GeneratedInjector) activity.generatedComponent()).injectProfileActivity((ProfileActivity) activity);
  }
}
