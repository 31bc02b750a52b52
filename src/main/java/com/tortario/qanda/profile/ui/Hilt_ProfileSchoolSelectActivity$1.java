/*
 * Listener that injects the school-select activity's members the first time the activity reports
 * that a context is available.
 */
package com.tortario.qanda.profile.ui;

import android.content.Context;

class Hilt_ProfileSchoolSelectActivity$1 implements e.b_2 {
    public final Hilt_ProfileSchoolSelectActivity activity;

    public Hilt_ProfileSchoolSelectActivity$1(Hilt_ProfileSchoolSelectActivity activity) {
        this.activity = activity;
    }

    // Injects the activity once, as soon as a context is available.
    @Override
    public final void a(Context context) {
        // The flag is set before the injector call, so a repeated context notification returns
        // here and never injects twice.
        if (this.activity.injected) return;
        this.activity.injected = true;
        ((ProfileSchoolSelectActivity_GeneratedInjector) this.activity.q0()).injectActivity((ProfileSchoolSelectActivity) this.activity);
    }
}
