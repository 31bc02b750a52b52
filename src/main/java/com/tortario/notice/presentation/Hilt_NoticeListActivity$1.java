/*
 * Listener that injects its activity once a context becomes available. It sets the activity's
 * injected flag first, so any later callback skips injection.
 */
package com.tortario.notice.presentation;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_NoticeListActivity$1 implements OnContextAvailableListener {
  public Hilt_NoticeListActivity$1(Hilt_NoticeListActivity activity) {
    this.activity = activity;
  }

  public final Hilt_NoticeListActivity activity;

  @Override
  public final void onContextAvailable(Context context) {
    Hilt_NoticeListActivity activity = this.activity;
    if (!activity.injected) {
      // The flag is set before injecting, so a repeated callback does nothing.
      activity.injected = true;
      ((NoticeListActivity_GeneratedInjector) activity.generatedComponent()).inject((NoticeListActivity) activity);
    }
  }
}
