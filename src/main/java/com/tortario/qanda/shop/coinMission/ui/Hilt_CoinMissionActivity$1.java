/*
 * Context-available listener that the Hilt_CoinMissionActivity constructor registers. It casts the
 * component object from F0() to the generated injector interface and injects the activity through
 * it.
 */
package com.tortario.qanda.shop.coinMission.ui;

import androidx.activity.l_2;

class Hilt_CoinMissionActivity$1 implements e.b_2 {
    public final CoinMissionActivity activity;

    public Hilt_CoinMissionActivity$1(CoinMissionActivity coinMissionActivity) {
        this.activity = coinMissionActivity;
    }

    // Injects the activity once, when its context becomes available.
    @Override
    public final void a(l_2 source) {
        CoinMissionActivity activity = this.activity;
        // The flag lives on the activity, so any later call of this listener sees true and skips
        // injection.
        if (!activity.injected) {
            activity.injected = true;
            ((CoinMissionActivity_GeneratedInjector) activity.F0()).inject(activity);
        }
    }
}
