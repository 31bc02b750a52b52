/*
 * On the first context-available callback, marks its Hilt_NfcActivity as injected and calls the
 * no-argument injectNfcActivity on the activity's component. Later callbacks find the flag set and
 * skip the call.
 */
package com.tortario.qanda.study.academy.nfc.ui;

import android.content.Context;

import listener.ContextAvailableListener;

class Hilt_NfcActivity$1 implements ContextAvailableListener {
  public Hilt_NfcActivity$1(Hilt_NfcActivity activity) {
    this.activity = activity;
  }

  public final Hilt_NfcActivity activity;

  @Override
  public final void onContextAvailable(Context context) {
    if (!activity.injected) {
      activity.injected = true;
      NfcActivity_GeneratedInjector injector = (NfcActivity_GeneratedInjector) activity.generatedComponent();
      NfcActivity target = (NfcActivity) activity;
      injector.injectNfcActivity();
    }
  }
}
