package com.tortario.reviewnote.ui.activity;

import android.content.Context;

import e.b_2;

class Hilt_ReviewNoteStudyActivity$1 implements b_2 {
    public final Hilt_ReviewNoteStudyActivity activity;

    public Hilt_ReviewNoteStudyActivity$1(Hilt_ReviewNoteStudyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Context context) {
        Hilt_ReviewNoteStudyActivity activity = this.activity;
        if (activity.injected) {
            return;
        }
        activity.injected = true;
        ((ReviewNoteStudyActivity_GeneratedInjector) activity.H()).inject((ReviewNoteStudyActivity) activity);
    }
}
