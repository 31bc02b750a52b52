/*
 * The Hilt_StudyActivity constructor registers this listener. When a context becomes available, it
 * sets the activity's injected flag and casts the activity's generated component to
 * StudyActivity_GeneratedInjector.
 */
package com.tortario.qanda.mainV2.study;

import listeners.ContextAvailableListener;

class Hilt_StudyActivity$1 implements ContextAvailableListener {
  public final StudyActivity activity;

  public Hilt_StudyActivity$1(StudyActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(androidx.activity.a_2 context) {
    Hilt_StudyActivity activity = this.activity;
    // The flag runs the component lookup at most once per activity, even if a context becomes
    // available again.
    if (!activity.injected) {
      activity.injected = true;
      ((StudyActivity_GeneratedInjector) activity.generatedComponent()).getClass();
    }
  }
}
