package com.tortario.reviewnote.ui.activity;

import android.content.Context;

import e.b_2;

class Hilt_ReviewNoteMainActivity$1 implements b_2 {
    public final Hilt_ReviewNoteMainActivity activity;

    public Hilt_ReviewNoteMainActivity$1(Hilt_ReviewNoteMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Context context) {
        Hilt_ReviewNoteMainActivity activity = this.activity;
        if (activity.injected) {
            return;
        }
        activity.injected = true;
        ReviewNoteMainActivity_GeneratedInjector injector = (ReviewNoteMainActivity_GeneratedInjector) activity.H();
        ReviewNoteMainActivity mainActivity = (ReviewNoteMainActivity) activity;
        injector.injectReviewNoteMainActivity();
    }
}
