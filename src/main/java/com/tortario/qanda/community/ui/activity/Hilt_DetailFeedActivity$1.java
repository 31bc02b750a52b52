/*
 * Injects the activity once when its context becomes available: the injected flag stops repeat
 * callbacks, then the component, cast to DetailFeedActivity_GeneratedInjector, injects the
 * activity itself, cast to DetailFeedActivity.
 */
package com.tortario.qanda.community.ui.activity;

import android.content.Context;

import g.OnContextAvailableListener;

class Hilt_DetailFeedActivity$1 implements OnContextAvailableListener {
  public final Hilt_DetailFeedActivity activity;

  public Hilt_DetailFeedActivity$1(Hilt_DetailFeedActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    if (activity.injected) {
      return;
    }
    // The flag is set before injecting, so a failed injection is not retried.
    activity.injected = true;
    ((DetailFeedActivity_GeneratedInjector) activity.generatedComponent()).injectDetailFeedActivity((DetailFeedActivity) activity);
  }
}
