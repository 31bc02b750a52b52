/*
 * Context-available callback that only forwards to the activity's injectIfNeeded, so members get
 * injected once the activity has a Context rather than in its constructor.
 */
package com.tortario.qanda.myscore.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_MyScoreWebActivity$1 implements OnContextAvailableListener {
    public final Hilt_MyScoreWebActivity activity;

    public Hilt_MyScoreWebActivity$1(Hilt_MyScoreWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        activity.injectIfNeeded();
    }
}
