/*
 * Listener registered by the constructor of Hilt_ShopCouponListActivity. On the first
 * context-available callback it marks the activity injected and passes it to the injector obtained
 * from generatedComponent().
 */
package com.tortario.qanda.shop.gifticon.ui;

import android.content.Context;

import contextaware.OnContextAvailableListener;

class Hilt_ShopCouponListActivity$1 implements OnContextAvailableListener {
    public final Hilt_ShopCouponListActivity activity;

    public Hilt_ShopCouponListActivity$1(Hilt_ShopCouponListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        if (!(activity.injected)) {
            // The flag is set before inject runs, so a repeated callback skips injection.
            activity.injected = true;
            ShopCouponListActivity_GeneratedInjector injector = (ShopCouponListActivity_GeneratedInjector) activity.generatedComponent();
            injector.inject((ShopCouponListActivity) activity);
        }
    }
}
