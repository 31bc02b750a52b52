/*
 * Injects the premium web activity once, when a context first becomes available to it.
 */
package com.tortario.premium.web;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_QandaPremiumWebActivity$1 implements OnContextAvailableListener {
  public final Hilt_QandaPremiumWebActivity activity;

  public Hilt_QandaPremiumWebActivity$1(Hilt_QandaPremiumWebActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    Hilt_QandaPremiumWebActivity activity = this.activity;
    // The flag guards against injecting again if the context callback fires more than once.
    if (!activity.injected) {
      activity.injected = true;
      ((QandaPremiumWebActivity_GeneratedInjector) activity.generatedComponent()).inject((QandaPremiumWebActivity) activity);
    }
  }
}
