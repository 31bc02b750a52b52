package com.tortario.reviewnote.ui.activity;

import android.content.Context;

import e.b_2;

class Hilt_ReviewNoteSettingActivity$1 implements b_2 {
    public final Hilt_ReviewNoteSettingActivity activity;

    public Hilt_ReviewNoteSettingActivity$1(Hilt_ReviewNoteSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Context context) {
        Hilt_ReviewNoteSettingActivity activity = this.activity;
        if (activity.injected) {
            return;
        }
        activity.injected = true;
        ReviewNoteSettingActivity_GeneratedInjector injector = (ReviewNoteSettingActivity_GeneratedInjector) activity.H();
        ReviewNoteSettingActivity settingActivity = (ReviewNoteSettingActivity) activity;
        injector.injectReviewNoteSettingActivity();
    }
}
