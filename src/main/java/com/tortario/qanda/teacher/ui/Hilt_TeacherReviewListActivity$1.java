/*
 * Context-available listener that injects the teacher review list activity once, through
 * injectTeacherReviewListActivity on the component.
 */
package com.tortario.qanda.teacher.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_TeacherReviewListActivity$1 implements OnContextAvailableListener {
  public final Hilt_TeacherReviewListActivity activity;

  public Hilt_TeacherReviewListActivity$1(Hilt_TeacherReviewListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    Hilt_TeacherReviewListActivity activity = this.activity;
    if (!activity.injected) {
      // Setting the flag first means a repeated callback, or a reentrant one during injection,
      // skips the injector.
      activity.injected = true;
      // The cast throws ClassCastException if the component does not implement this injector
      // interface.
      TeacherReviewListActivity_GeneratedInjector injector = (TeacherReviewListActivity_GeneratedInjector) activity.generatedComponent();
      TeacherReviewListActivity reviewListActivity = (TeacherReviewListActivity) activity;
      injector.injectTeacherReviewListActivity(reviewListActivity);
    }
  }
}
