/*
 * Injects the parent payment activity once, when its context becomes available, through the
 * activity's component.
 */
package com.tortario.premium.web;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_QandaParentPaymentActivity$1 implements OnContextAvailableListener {
  public final Hilt_QandaParentPaymentActivity activity;

  public Hilt_QandaParentPaymentActivity$1(Hilt_QandaParentPaymentActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    Hilt_QandaParentPaymentActivity activity = this.activity;
    // Setting the flag first means later context callbacks leave the already injected activity
    // alone.
    if (!activity.injected) {
      activity.injected = true;
      ((QandaParentPaymentActivity_GeneratedInjector) activity.generatedComponent()).inject((QandaParentPaymentActivity) activity);
    }
  }
}
