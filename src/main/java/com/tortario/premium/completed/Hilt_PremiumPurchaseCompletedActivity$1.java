package com.tortario.premium.completed;

import android.content.Context;

import listener.OnContextAvailableListener;

/**
 * Listener that forwards each context-available callback to the activity's injectIfNeeded(), which
 * decides whether injection still has to run.
 */
class Hilt_PremiumPurchaseCompletedActivity$1 implements OnContextAvailableListener {
  public final Hilt_PremiumPurchaseCompletedActivity activity;

  public Hilt_PremiumPurchaseCompletedActivity$1(Hilt_PremiumPurchaseCompletedActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    activity.injectIfNeeded();
  }
}
