/*
 * Context-available listener that runs ServiceActivity injection once, casting the activity's q0
 * result to the injector and calling its no-argument inject method.
 */
package com.tortario.service.presentation;

import android.content.Context;

import g.b_2;

class Hilt_ServiceActivity$1 implements b_2 {
    public final Hilt_ServiceActivity activity;

    public Hilt_ServiceActivity$1(Hilt_ServiceActivity hilt_ServiceActivity) {
        this.activity = hilt_ServiceActivity;
    }

    @Override
    public final void a(Context context) {
        Hilt_ServiceActivity hilt_ServiceActivity = this.activity;
        if (!hilt_ServiceActivity.injected) {
            // The flag is set before the injector call, so a later callback skips injection even
            // if this one throws.
            hilt_ServiceActivity.injected = true;
            ServiceActivity_GeneratedInjector serviceActivity_generatedInjector = ((ServiceActivity_GeneratedInjector) hilt_ServiceActivity.q0());
            ServiceActivity serviceActivity = (ServiceActivity) hilt_ServiceActivity;
            serviceActivity_generatedInjector.injectServiceActivity();
        }
    }
}
