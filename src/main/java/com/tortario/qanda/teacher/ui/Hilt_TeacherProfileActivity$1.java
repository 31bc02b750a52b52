/*
 * Context-available listener that injects the teacher profile activity the first time its context
 * arrives, casting the component to TeacherProfileActivity_GeneratedInjector.
 */
package com.tortario.qanda.teacher.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_TeacherProfileActivity$1 implements OnContextAvailableListener {
  public final Hilt_TeacherProfileActivity activity;

  public Hilt_TeacherProfileActivity$1(Hilt_TeacherProfileActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    Hilt_TeacherProfileActivity activity = this.activity;
    // Because injected is set before inject is called, later callbacks do nothing.
    if (!activity.injected) {
      activity.injected = true;
      ((TeacherProfileActivity_GeneratedInjector) activity.generatedComponent()).inject((TeacherProfileActivity) activity);
    }
  }
}
