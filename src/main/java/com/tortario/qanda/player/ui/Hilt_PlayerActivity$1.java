/*
 * Context-available callback that injects PlayerActivity members directly: it checks and sets the
 * activity's injected flag, then hands the activity to the generated component's injector.
 */
package com.tortario.qanda.player.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_PlayerActivity$1 implements OnContextAvailableListener {
    public final Hilt_PlayerActivity activity;

    public Hilt_PlayerActivity$1(Hilt_PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        Hilt_PlayerActivity activity = this.activity;
        if (!activity.injected) {
            // The flag is set before injecting, so a later callback sees true and skips injection.
            activity.injected = true;
            ((PlayerActivity_GeneratedInjector) activity.generatedComponent())
                    .injectPlayerActivity(((PlayerActivity) activity));
        }
    }
}
