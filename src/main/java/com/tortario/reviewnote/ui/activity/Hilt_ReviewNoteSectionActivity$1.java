package com.tortario.reviewnote.ui.activity;

import android.content.Context;

import e.b_2;

class Hilt_ReviewNoteSectionActivity$1 implements b_2 {
    public final Hilt_ReviewNoteSectionActivity activity;

    public Hilt_ReviewNoteSectionActivity$1(Hilt_ReviewNoteSectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Context context) {
        Hilt_ReviewNoteSectionActivity activity = this.activity;
        if (activity.injected) {
            return;
        }
        activity.injected = true;
        ReviewNoteSectionActivity_GeneratedInjector injector = (ReviewNoteSectionActivity_GeneratedInjector) activity.H();
        ReviewNoteSectionActivity sectionActivity = (ReviewNoteSectionActivity) activity;
        injector.injectReviewNoteSectionActivity();
    }
}
