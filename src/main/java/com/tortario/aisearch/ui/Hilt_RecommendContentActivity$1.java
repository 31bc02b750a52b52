/*
 * Context-ready listener that asks its RecommendContentActivity to run injectIfNeeded. It ignores
 * the context argument and relies on the activity's own guard.
 */
package com.tortario.aisearch.ui;

import androidx.activity.l_2;

import listeners.ContextReadyListener;

class Hilt_RecommendContentActivity$1 implements ContextReadyListener {
    public final RecommendContentActivity activity;

    public Hilt_RecommendContentActivity$1(RecommendContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextReady(l_2 context) {
        this.activity.injectIfNeeded();
    }
}
