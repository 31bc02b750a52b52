/*
 * On the first context-available callback, this listener marks its Hilt_DebugNfcWriteActivity as
 * injected and calls the no-argument injector taken from the activity's component. The flag is set
 * before the call, so every later callback does nothing.
 */
package com.tortario.qanda.study.academy.nfc.ui;

import android.content.Context;

import listener.ContextAvailableListener;

class Hilt_DebugNfcWriteActivity$1 implements ContextAvailableListener {
  public Hilt_DebugNfcWriteActivity$1(Hilt_DebugNfcWriteActivity activity) {
    this.activity = activity;
  }

  public final Hilt_DebugNfcWriteActivity activity;

  @Override
  public final void onContextAvailable(Context context) {
    if (!activity.injected) {
      activity.injected = true;
      DebugNfcWriteActivity_GeneratedInjector injector = (DebugNfcWriteActivity_GeneratedInjector) activity.generatedComponent();
      DebugNfcWriteActivity target = (DebugNfcWriteActivity) activity;
      injector.injectDebugNfcWriteActivity();
    }
  }
}
