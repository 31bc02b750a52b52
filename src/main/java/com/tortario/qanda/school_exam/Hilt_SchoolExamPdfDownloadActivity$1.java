/*
 * Context listener that the Hilt_SchoolExamPdfDownloadActivity constructor registers, so the
 * PDF-download activity is member-injected as soon as its context becomes available.
 */
package com.tortario.qanda.school_exam;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_SchoolExamPdfDownloadActivity$1 implements OnContextAvailableListener {
  public final Hilt_SchoolExamPdfDownloadActivity activity;

  public Hilt_SchoolExamPdfDownloadActivity$1(Hilt_SchoolExamPdfDownloadActivity activity) {
    this.activity = activity;
  }

  // Injects the activity once, when its context becomes available
  @Override
  public final void onContextAvailable(Context context) {
    Hilt_SchoolExamPdfDownloadActivity activity = this.activity;
    if (!activity.injected) {
      // Set before the injector runs, so a repeated context callback sees true and does not inject
      // again.
      activity.injected = true;
      ((SchoolExamPdfDownloadActivity_GeneratedInjector) activity.generatedComponent()).injectSchoolExamPdfDownloadActivity((SchoolExamPdfDownloadActivity) activity);
    }
  }
}
