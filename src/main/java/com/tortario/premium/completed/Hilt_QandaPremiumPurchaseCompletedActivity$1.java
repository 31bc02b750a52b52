/*
 * The activity's constructor registers this listener, which injects the activity's members on the
 * first context-available callback.
 */
package com.tortario.premium.completed;

import android.content.Context;

import c.b_2;

class Hilt_QandaPremiumPurchaseCompletedActivity$1 implements b_2 {
  public Hilt_QandaPremiumPurchaseCompletedActivity$1(Hilt_QandaPremiumPurchaseCompletedActivity activity) {
    this.activity = activity;
  }

  public final Hilt_QandaPremiumPurchaseCompletedActivity activity;

  @Override
  public final void a(Context context) {
    Hilt_QandaPremiumPurchaseCompletedActivity activity = this.activity;
    // Uses the activity's own injected flag, so repeated callbacks skip injection.
    if (!activity.injected) {
      activity.injected = true;
      ((QandaPremiumPurchaseCompletedActivity_GeneratedInjector) activity.Q())
          .injectMembers((QandaPremiumPurchaseCompletedActivity) activity);
    }
  }
}
