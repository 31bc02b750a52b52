/*
 * Injects the activity once when its context becomes available: the injected flag stops repeat
 * callbacks, then the component, cast to PopularFeedActivity_GeneratedInjector, does the
 * injection.
 */
package com.tortario.qanda.community.ui.activity;

import android.content.Context;

import g.OnContextAvailableListener;

class Hilt_PopularFeedActivity$1 implements OnContextAvailableListener {
  public final Hilt_PopularFeedActivity activity;

  public Hilt_PopularFeedActivity$1(Hilt_PopularFeedActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    if (activity.injected) {
      return;
    }
    // The flag is set before injecting, so a failed injection is not retried.
    activity.injected = true;
    ((PopularFeedActivity_GeneratedInjector) activity.generatedComponent()).injectPopularFeedActivity();
  }
}
