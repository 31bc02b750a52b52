/*
 * Listener registered by Hilt_ServiceWebActivity that injects the ServiceWebActivity once, when
 * its context becomes available.
 */
package com.tortario.service.presentation;

import android.content.Context;

import g.b_2;

class Hilt_ServiceWebActivity$1 implements b_2 {
    public final Hilt_ServiceWebActivity activity;

    public Hilt_ServiceWebActivity$1(Hilt_ServiceWebActivity hilt_ServiceWebActivity) {
        this.activity = hilt_ServiceWebActivity;
    }

    @Override
    public final void a(Context context) {
        Hilt_ServiceWebActivity hilt_ServiceWebActivity = this.activity;
        if (!hilt_ServiceWebActivity.injected) {
            // Set before injecting, so a throwing injection is not retried by later callbacks.
            hilt_ServiceWebActivity.injected = true;
            ((ServiceWebActivity_GeneratedInjector) hilt_ServiceWebActivity.q0()).injectServiceWebActivity((ServiceWebActivity) hilt_ServiceWebActivity);
        }
    }
}
