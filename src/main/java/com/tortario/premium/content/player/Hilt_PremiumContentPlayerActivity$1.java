/*
 * This callback runs when the player activity's context becomes available and performs its member
 * injection at most once. It relies on the activity's shared injected flag, so any later context
 * callback does nothing.
 */
package com.tortario.premium.content.player;

import android.content.Context;

import g.b_2;

class Hilt_PremiumContentPlayerActivity$1 implements b_2 {
    public Hilt_PremiumContentPlayerActivity$1(Hilt_PremiumContentPlayerActivity activity) {
        this.activity = activity;
    }

    // Injects the activity once, as soon as its context is available.
    @Override
    public final void a(Context context) {
        Hilt_PremiumContentPlayerActivity activity = this.activity;
        // The flag is set before the injector call, so a repeated callback never injects a second
        // time.
        if (!activity.injected) {
            activity.injected = true;
            ((PremiumContentPlayerActivity_GeneratedInjector) activity.q0()).injectPremiumContentPlayerActivity(
                    (PremiumContentPlayerActivity) activity);
        }
    }

    public final Hilt_PremiumContentPlayerActivity activity;
}
