/*
 * Context-available callback that only forwards to the activity's injectIfNeeded, so members get
 * injected once the activity has a Context rather than in its constructor.
 */
package com.tortario.qanda.pairing.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_QandaPairingWebActivity$1 implements OnContextAvailableListener {
    public final Hilt_QandaPairingWebActivity activity;

    public Hilt_QandaPairingWebActivity$1(Hilt_QandaPairingWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        activity.injectIfNeeded();
    }
}
