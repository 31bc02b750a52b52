/*
 * Context-available callback that injects NotificationActivity members directly instead of calling
 * a helper method. It checks and sets the activity's injected flag, then hands the activity to the
 * generated component's injector.
 */
package com.tortario.qanda.notification.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_NotificationActivity$1 implements OnContextAvailableListener {
    public final Hilt_NotificationActivity activity;

    public Hilt_NotificationActivity$1(Hilt_NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        Hilt_NotificationActivity activity = this.activity;
        if (!activity.injected) {
            // The flag is set before injecting, so a later callback sees true and skips injection.
            activity.injected = true;
            ((NotificationActivity_GeneratedInjector) activity.generatedComponent())
                    .injectNotificationActivity(((NotificationActivity) activity));
        }
    }
}
