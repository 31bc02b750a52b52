/*
 * Context-available callback that the Hilt_ErrorActivity constructor registers; it passes the
 * activity, cast to ErrorActivity, to the injector returned by q0().
 */
package com.tortario.qanda.common.ui;

import android.content.Context;

import g.b_2;

class Hilt_ErrorActivity$1 implements b_2 {
    public final Hilt_ErrorActivity activity;

    public Hilt_ErrorActivity$1(Hilt_ErrorActivity activity) {
        this.activity = activity;
    }

    // Injects the activity once, as soon as its context is available.
    @Override
    public final void a(Context context) {
        Hilt_ErrorActivity hiltActivity = this.activity;
        if (!hiltActivity.injected) {
            // Setting the flag before injecting means every later call skips injection, even if
            // this one throws.
            hiltActivity.injected = true;
            ((ErrorActivity_GeneratedInjector) hiltActivity.q0()).injectErrorActivity((ErrorActivity) hiltActivity);
        }
    }
}
