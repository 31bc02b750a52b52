/*
 * Context-available callback that fills in a TimerActivity's dependencies once, using the object
 * that the activity's q0() returns.
 */
package com.tortario.timer.presentation;

import android.content.Context;

import g.b_2;

class Hilt_TimerActivity$1 implements b_2 {
    public final Hilt_TimerActivity activity;

    public Hilt_TimerActivity$1(Hilt_TimerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Context context) {
        // The flag is shared with the activity and set before the injection call, so the injection
        // runs at most once per activity even if this callback fires again.
        if (!activity.injected) {
            activity.injected = true;
            ((TimerActivity_GeneratedInjector) activity.q0()).injectTimerActivity((TimerActivity) activity);
        }
    }
}
