/*
 * Listener that the activity's constructor registers for when a context becomes available. It
 * injects the activity at most once: it sets the shared injected flag before casting the component
 * from F to the generated injector, so any later call returns early.
 */
package com.tortario.qanda.qna.home.ui;

import android.content.Context;

import e.b_2;

class Hilt_QnaHomeActivity$1 implements b_2 {
    public final Hilt_QnaHomeActivity activity;

    public Hilt_QnaHomeActivity$1(Hilt_QnaHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Context context) {
        Hilt_QnaHomeActivity activity = this.activity;
        if (activity.injected) {
            return;
        }
        activity.injected = true;
        ((QnaHomeActivity_GeneratedInjector) activity.F()).injectQnaHomeActivity((QnaHomeActivity) activity);
    }
}
