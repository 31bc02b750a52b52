/*
 * Registered by the Hilt_MainActivity constructor through addOnContextAvailableListener; when
 * a(Context) runs, it injects the activity through MainActivity_GeneratedInjector unless injected
 * shows that this already happened.
 */
package com.tortario.qanda.mainV2.ui;

import android.content.Context;

import g.b_2;

class Hilt_MainActivity$1 implements b_2 {
    public final Hilt_MainActivity activity;

    public Hilt_MainActivity$1(Hilt_MainActivity hilt_MainActivity) {
        this.activity = hilt_MainActivity;
    }

    @Override
    public final void a(Context context) {
        Hilt_MainActivity hilt_MainActivity = this.activity;
        if (!hilt_MainActivity.injected) {
            // Set before injecting, so any later callback skips injection.
            hilt_MainActivity.injected = true;
            ((MainActivity_GeneratedInjector) hilt_MainActivity.q0()).injectActivity((MainActivity) hilt_MainActivity);
        }
    }
}
