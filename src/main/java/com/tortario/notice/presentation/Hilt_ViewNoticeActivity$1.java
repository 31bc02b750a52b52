/*
 * Injects the wrapped activity the first time its context is ready. It marks the activity as
 * injected beforehand, so repeat callbacks do nothing.
 */
package com.tortario.notice.presentation;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_ViewNoticeActivity$1 implements OnContextAvailableListener {
  public Hilt_ViewNoticeActivity$1(Hilt_ViewNoticeActivity activity) {
    this.activity = activity;
  }

  public final Hilt_ViewNoticeActivity activity;

  @Override
  public final void onContextAvailable(Context context) {
    Hilt_ViewNoticeActivity activity = this.activity;
    if (!activity.injected) {
      // Setting the flag first keeps a second callback from injecting again.
      activity.injected = true;
      ((ViewNoticeActivity_GeneratedInjector) activity.generatedComponent()).inject((ViewNoticeActivity) activity);
    }
  }
}
