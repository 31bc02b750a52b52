/*
 * Holds the study activity that registered it at construction; the context callback sets the
 * injected flag before fetching the generated component, whose cast to
 * StudyActivity_GeneratedInjector throws if the component has another type.
 */
package com.tortario.qanda.mainV2.study.ui;

import androidx.activity.l_2;

import contextaware.ContextAvailableListener;

class Hilt_StudyActivity$1 implements ContextAvailableListener {
    public final StudyActivity activity;

    public Hilt_StudyActivity$1(StudyActivity activity) {
        this.activity = activity;
    }

    // Injects the activity once, the first time its context becomes available.
    @Override
    public final void onContextAvailable(l_2 context) {
        Hilt_StudyActivity hiltActivity = this.activity;
        if (!hiltActivity.injected) {
            hiltActivity.injected = true;
            ((StudyActivity_GeneratedInjector) hiltActivity.generatedComponent()).getClass();
        }
    }
}
