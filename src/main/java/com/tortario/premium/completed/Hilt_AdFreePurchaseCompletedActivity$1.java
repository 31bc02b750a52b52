/*
 * Listener that injects the ad-free purchase completed activity the first time a context becomes
 * available, using the activity's injected flag to skip later callbacks.
 */
package com.tortario.premium.completed;

import android.content.Context;

import listener.OnContextAvailableListener;

class Hilt_AdFreePurchaseCompletedActivity$1 implements OnContextAvailableListener {
  public final Hilt_AdFreePurchaseCompletedActivity activity;

  public Hilt_AdFreePurchaseCompletedActivity$1(Hilt_AdFreePurchaseCompletedActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    Hilt_AdFreePurchaseCompletedActivity activity = this.activity;
    // The flag is set before inject runs, so repeated context callbacks never inject a second
    // time.
    if (!activity.injected) {
      activity.injected = true;
      AdFreePurchaseCompletedActivity_GeneratedInjector injector =
          (AdFreePurchaseCompletedActivity_GeneratedInjector) activity.generatedComponent();
      AdFreePurchaseCompletedActivity completedActivity = (AdFreePurchaseCompletedActivity) activity;
      injector.inject();
    }
  }
}
