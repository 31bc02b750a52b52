/*
 * Context-available callback that fills in a StudyRecordActivity's dependencies once, using the
 * object that the activity's q0() returns. The flag it checks belongs to the activity.
 */
package com.tortario.timer.presentation.study_record;

import android.content.Context;

import g.b_2;

class Hilt_StudyRecordActivity$1 implements b_2 {
    public final Hilt_StudyRecordActivity activity;

    public Hilt_StudyRecordActivity$1(Hilt_StudyRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Context context) {
        // The flag is set before injecting, so even if this callback fires a second time it does
        // nothing.
        if (!activity.injected) {
            activity.injected = true;
            // q0() builds the component manager on first use, so it is ready here.
            StudyRecordActivity_GeneratedInjector injector = (StudyRecordActivity_GeneratedInjector) activity.q0();
            // The cast still checks the runtime type of the activity.
            StudyRecordActivity studyRecordActivity = (StudyRecordActivity) activity;
            // Injection happens only after both casts succeed; if either fails, the flag stays
            // set.
            injector.injectStudyRecordActivity(studyRecordActivity);
        }
    }
}
