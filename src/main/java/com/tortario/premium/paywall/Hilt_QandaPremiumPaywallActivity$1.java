/*
 * Injects the paywall activity the first time its context becomes available. It does this by
 * getting the activity's component and calling inject on it.
 */
package com.tortario.premium.paywall;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_QandaPremiumPaywallActivity$1 implements OnContextAvailableListener {
  public final Hilt_QandaPremiumPaywallActivity activity;

  public Hilt_QandaPremiumPaywallActivity$1(Hilt_QandaPremiumPaywallActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    Hilt_QandaPremiumPaywallActivity activity = this.activity;
    // The flag is set before inject runs, so a repeated context callback skips injection instead
    // of injecting a second time.
    if (!activity.injected) {
      activity.injected = true;
      ((QandaPremiumPaywallActivity_GeneratedInjector) activity.generatedComponent()).inject(
        (QandaPremiumPaywallActivity) activity);
    }
  }
}
