/*
 * Context listener that the Hilt_ProfileGradeSettingActivity constructor registers, so member
 * injection runs as soon as the activity's context exists and before subclass code depends on
 * injected fields.
 */
package com.tortario.qanda.profile.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_ProfileGradeSettingActivity$1 implements OnContextAvailableListener {
  public final Hilt_ProfileGradeSettingActivity activity;

  public Hilt_ProfileGradeSettingActivity$1(Hilt_ProfileGradeSettingActivity activity) {
    this.activity = activity;
  }

  // Injects the activity once, when its context becomes available
  @Override
  public final void onContextAvailable(Context context) {
    Hilt_ProfileGradeSettingActivity activity = this.activity;
    if (!activity.injected) {
      // Set before the injector call, so any later context callback sees true and skips injecting
      // a second time.
      activity.injected = true;
      ((ProfileGradeSettingActivity_GeneratedInjector) activity.generatedComponent()).injectProfileGradeSettingActivity((ProfileGradeSettingActivity) activity);
    }
  }
}
