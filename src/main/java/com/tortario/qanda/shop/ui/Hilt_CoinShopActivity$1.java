/*
 * Context-available listener that injects the coin shop activity once, the first time the activity
 * reports a context.
 */
package com.tortario.qanda.shop.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_CoinShopActivity$1 implements OnContextAvailableListener {
  public final Hilt_CoinShopActivity activity;

  public Hilt_CoinShopActivity$1(Hilt_CoinShopActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    Hilt_CoinShopActivity activity = this.activity;
    // The flag is set before inject runs, so any repeated callback skips injection.
    if (!activity.injected) {
      activity.injected = true;
      ((CoinShopActivity_GeneratedInjector) activity.generatedComponent()).inject((CoinShopActivity) activity);
    }
  }
}
