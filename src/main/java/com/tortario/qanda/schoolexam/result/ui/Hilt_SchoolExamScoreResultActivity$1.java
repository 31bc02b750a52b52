/*
 * Injects the score result activity's members on the first context-available callback. The
 * activity's generated component is cast to the score result injector, and the activity is passed
 * to it.
 */
package com.tortario.qanda.schoolexam.result.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_SchoolExamScoreResultActivity$1 implements OnContextAvailableListener {
  public final Hilt_SchoolExamScoreResultActivity activity;

  public Hilt_SchoolExamScoreResultActivity$1(Hilt_SchoolExamScoreResultActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    // The injected flag makes injection run at most once per activity instance, even if the
    // callback repeats.
    if (!activity.injected) {
      activity.injected = true;
      ((SchoolExamScoreResultActivity_GeneratedInjector) activity.generatedComponent()).injectSchoolExamScoreResultActivity((SchoolExamScoreResultActivity) activity);
    }
  }
}
