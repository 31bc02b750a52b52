/*
 * Runs member injection for the note activity at most once, when its context first becomes
 * available, by casting the activity's generated component to the note activity injector.
 */
package com.tortario.qanda.schoolexam.drawing.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_SchoolExamNoteActivity$1 implements OnContextAvailableListener {
  public final Hilt_SchoolExamNoteActivity activity;

  public Hilt_SchoolExamNoteActivity$1(Hilt_SchoolExamNoteActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    // The flag is set before injecting, so any later callback on the same activity skips
    // injection.
    if (!activity.injected) {
      activity.injected = true;
      ((SchoolExamNoteActivity_GeneratedInjector) activity.generatedComponent()).injectSchoolExamNoteActivity((SchoolExamNoteActivity) activity);
    }
  }
}
