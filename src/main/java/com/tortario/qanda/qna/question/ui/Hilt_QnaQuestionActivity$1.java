/*
 * Listener registered by the question activity's constructor for when a context becomes available.
 * The first call sets the injected flag and then injects through the component cast to the
 * generated injector. Any repeat call finds the flag already set and returns without injecting
 * again.
 */
package com.tortario.qanda.qna.question.ui;

import android.content.Context;

import e.b_2;

class Hilt_QnaQuestionActivity$1 implements b_2 {
    public final Hilt_QnaQuestionActivity activity;

    public Hilt_QnaQuestionActivity$1(Hilt_QnaQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Context context) {
        Hilt_QnaQuestionActivity activity = this.activity;
        if (activity.injected) {
            return;
        }
        activity.injected = true;
        ((QnaQuestionActivity_GeneratedInjector) activity.F()).injectQnaQuestionActivity((QnaQuestionActivity) activity);
    }
}
