/*
 * Injects dependencies into the activity once its Context becomes available, acting as the
 * listener that the activity's constructor registers.
 */
package com.tortario.qanda.study.schoolexam;

import android.content.Context;

import contextaware.OnContextAvailableListener;

class Hilt_SchoolExamWebViewActivity$1
implements OnContextAvailableListener {
    public final Hilt_SchoolExamWebViewActivity activity;

    public Hilt_SchoolExamWebViewActivity$1(Hilt_SchoolExamWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        Hilt_SchoolExamWebViewActivity hiltActivity = this.activity;
        // The injected flag on the activity makes injection run at most once, even if the
        // context-available callback fires again.
        if (!hiltActivity.injected) {
            hiltActivity.injected = true;
            SchoolExamWebViewActivity_GeneratedInjector injector = (SchoolExamWebViewActivity_GeneratedInjector) hiltActivity.generatedComponent();
            // Fails with a ClassCastException unless this is the concrete activity.
            SchoolExamWebViewActivity schoolExamActivity = (SchoolExamWebViewActivity) hiltActivity;
            injector.injectActivity(schoolExamActivity);
        }
    }
}
