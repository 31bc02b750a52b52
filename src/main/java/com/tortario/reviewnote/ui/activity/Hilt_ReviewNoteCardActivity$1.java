package com.tortario.reviewnote.ui.activity;

import android.content.Context;

import e.b_2;

class Hilt_ReviewNoteCardActivity$1 implements b_2 {
    public final Hilt_ReviewNoteCardActivity activity;

    public Hilt_ReviewNoteCardActivity$1(Hilt_ReviewNoteCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Context context) {
        Hilt_ReviewNoteCardActivity activity = this.activity;
        if (activity.injected) {
            return;
        }
        activity.injected = true;
        ReviewNoteCardActivity_GeneratedInjector injector = (ReviewNoteCardActivity_GeneratedInjector) activity.H();
        ReviewNoteCardActivity cardActivity = (ReviewNoteCardActivity) activity;
        injector.injectReviewNoteCardActivity();
    }
}
