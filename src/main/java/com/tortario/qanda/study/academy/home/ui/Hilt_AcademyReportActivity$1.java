/*
 * Listener that injects its Hilt_AcademyReportActivity the first time a context becomes available,
 * using the component the activity builds lazily. The activity's injected flag is set before the
 * call, so later callbacks do nothing.
 */
package com.tortario.qanda.study.academy.home.ui;

import android.content.Context;

import listener.ContextAvailableListener;

class Hilt_AcademyReportActivity$1 implements ContextAvailableListener {
  public Hilt_AcademyReportActivity$1(Hilt_AcademyReportActivity activity) {
    this.activity = activity;
  }

  public final Hilt_AcademyReportActivity activity;

  @Override
  public final void onContextAvailable(Context context) {
    if (!activity.injected) {
      activity.injected = true;
      ((AcademyReportActivity_GeneratedInjector) activity.generatedComponent()).injectAcademyReportActivity((AcademyReportActivity) activity);
    }
  }
}
