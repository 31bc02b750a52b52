/*
 * Runs injection for DataLogActivity when its context becomes available; Hilt_DataLogActivity
 * registers it in its constructor.
 */
package com.tortario.log;

import android.content.Context;

import contextaware.OnContextAvailableListener;

class Hilt_DataLogActivity$1 implements OnContextAvailableListener {
  public Hilt_DataLogActivity$1(Hilt_DataLogActivity activity) {
    this.activity = activity;
  }

  public final Hilt_DataLogActivity activity;

  @Override
  public final void onContextAvailable(Context context) {
    // The flag is set before injecting, so later context callbacks skip injection.
    if (!activity.injected) {
      activity.injected = true;
      DataLogActivity_GeneratedInjector injector = (DataLogActivity_GeneratedInjector) activity.generatedComponent();
      // The cast throws ClassCastException unless the activity is a DataLogActivity.
      DataLogActivity dataLogActivity = (DataLogActivity) activity;
      // The injector call passes no activity.
      injector.injectDataLogActivity();
    }
  }
}
