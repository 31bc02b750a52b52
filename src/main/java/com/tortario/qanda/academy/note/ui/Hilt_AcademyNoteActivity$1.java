/*
 * Context-available callback for Hilt_AcademyNoteActivity; on the first call it casts q0()'s
 * component to the generated injector and passes it the activity, cast to AcademyNoteActivity.
 */
package com.tortario.qanda.academy.note.ui;

import android.content.Context;

/* Injects the activity once, when its context becomes available. */
class Hilt_AcademyNoteActivity$1 implements g.b_2 {
    public final Hilt_AcademyNoteActivity activity;

    public Hilt_AcademyNoteActivity$1(Hilt_AcademyNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Context context) {
        Hilt_AcademyNoteActivity hiltActivity = this.activity;
        // The flag is set before injecting, so repeat callbacks return at once.
        if (!hiltActivity.injected) {
            hiltActivity.injected = true;
            AcademyNoteActivity_GeneratedInjector injector = (AcademyNoteActivity_GeneratedInjector) hiltActivity.q0();
            AcademyNoteActivity target = (AcademyNoteActivity) hiltActivity;
            injector.injectAcademyNoteActivity(target);
        }
    }
}
