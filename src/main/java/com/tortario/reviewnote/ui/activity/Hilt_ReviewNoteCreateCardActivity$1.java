package com.tortario.reviewnote.ui.activity;

import android.content.Context;

import e.b_2;

class Hilt_ReviewNoteCreateCardActivity$1 implements b_2 {
    public final Hilt_ReviewNoteCreateCardActivity activity;

    public Hilt_ReviewNoteCreateCardActivity$1(Hilt_ReviewNoteCreateCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Context context) {
        Hilt_ReviewNoteCreateCardActivity activity = this.activity;
        if (activity.injected) {
            return;
        }
        activity.injected = true;
        ((ReviewNoteCreateCardActivity_GeneratedInjector) activity.H()).inject((ReviewNoteCreateCardActivity) activity);
    }
}
