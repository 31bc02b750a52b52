/*
 * Context-available callback that fills in a QandaStudyRecordActivity's dependencies once, using
 * the object that the activity's q0() returns. The flag it checks belongs to the activity.
 */
package com.tortario.timer.presentation.study_record;

import android.content.Context;

import g.b_2;

class Hilt_QandaStudyRecordActivity$1 implements b_2 {
    public final Hilt_QandaStudyRecordActivity activity;

    public Hilt_QandaStudyRecordActivity$1(Hilt_QandaStudyRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Context context) {
        // The flag is set before injecting, so even if this callback fires a second time it does
        // nothing.
        if (!activity.injected) {
            activity.injected = true;
            // q0() creates the component manager on first use, so the call is valid here.
            QandaStudyRecordActivity_GeneratedInjector injector = (QandaStudyRecordActivity_GeneratedInjector) activity.q0();
            // The cast still checks the runtime type of the activity.
            QandaStudyRecordActivity studyRecordActivity = (QandaStudyRecordActivity) activity;
            // The activity is filled in only after both casts succeed; if either fails, the flag
            // stays set anyway.
            injector.injectQandaStudyRecordActivity(studyRecordActivity);
        }
    }
}
