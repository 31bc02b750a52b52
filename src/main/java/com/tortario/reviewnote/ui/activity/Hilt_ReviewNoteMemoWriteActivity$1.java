package com.tortario.reviewnote.ui.activity;

import android.content.Context;

import e.b_2;

class Hilt_ReviewNoteMemoWriteActivity$1 implements b_2 {
    public final Hilt_ReviewNoteMemoWriteActivity activity;

    public Hilt_ReviewNoteMemoWriteActivity$1(Hilt_ReviewNoteMemoWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Context context) {
        Hilt_ReviewNoteMemoWriteActivity activity = this.activity;
        if (activity.injected) {
            return;
        }
        activity.injected = true;
        ReviewNoteMemoWriteActivity_GeneratedInjector injector = (ReviewNoteMemoWriteActivity_GeneratedInjector) activity.H();
        ReviewNoteMemoWriteActivity memoWriteActivity = (ReviewNoteMemoWriteActivity) activity;
        injector.injectReviewNoteMemoWriteActivity();
    }
}
