/*
 * Context listener that the Hilt_SchoolExamWebViewActivity constructor registers, so the web-view
 * activity is member-injected as soon as its context becomes available.
 */
package com.tortario.qanda.school_exam;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_SchoolExamWebViewActivity$1 implements OnContextAvailableListener {
  public final Hilt_SchoolExamWebViewActivity activity;

  public Hilt_SchoolExamWebViewActivity$1(Hilt_SchoolExamWebViewActivity activity) {
    this.activity = activity;
  }

  // Injects the activity once, when its context becomes available
  @Override
  public final void onContextAvailable(Context context) {
    Hilt_SchoolExamWebViewActivity activity = this.activity;
    if (!activity.injected) {
      // Set before the injector call, so a later callback skips injecting again.
      activity.injected = true;
      ((SchoolExamWebViewActivity_GeneratedInjector) activity.generatedComponent()).injectSchoolExamWebViewActivity((SchoolExamWebViewActivity) activity);
    }
  }
}
