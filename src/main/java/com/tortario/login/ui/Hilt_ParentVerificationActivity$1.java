/*
 * Listener that the activity's constructor registers; when a context becomes available, it injects
 * the activity once, guarded by the activity's injected flag.
 */
package com.tortario.login.ui;

import android.content.Context;

import listeners.OnContextAvailableListener;

class Hilt_ParentVerificationActivity$1 implements OnContextAvailableListener {
    public final Hilt_ParentVerificationActivity activity;

    public Hilt_ParentVerificationActivity$1(Hilt_ParentVerificationActivity ref) {
        activity = ref;
    }

    @Override
    public final void onContextAvailable(Context context) {
        Hilt_ParentVerificationActivity activity = this.activity;
        // The flag lives on the activity, so repeated callbacks never inject it twice.
        if (!activity.injected) {
            activity.injected = true;
            ((ParentVerificationActivity_GeneratedInjector) activity.generatedComponent()).injectParentVerificationActivity((ParentVerificationActivity) activity);
        }
    }
}
