/*
 * Injects a broadcast receiver once, on its first onReceive. The volatile injected flag and
 * double-checked locking on injectLock let only one thread take the injector from g_2.j(context)
 * and call injectButtonClickEventReceiver.
 */
package com.tortario.timer.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import d6.g_2;

public abstract class Hilt_ButtonClickEventReceiver extends BroadcastReceiver {
  public volatile boolean injected = false;

  public final Object injectLock = new Object();

  @Override
  public void onReceive(Context context, Intent intent) {
    if (!injected) {
      synchronized (injectLock) {
        if (!injected) {
          ButtonClickEventReceiver_GeneratedInjector injector =
              (ButtonClickEventReceiver_GeneratedInjector) g_2.j(context);
          // Only checks that this instance is a ButtonClickEventReceiver.
          ButtonClickEventReceiver receiver = (ButtonClickEventReceiver) this;
          injector.injectButtonClickEventReceiver();
          // Set only after injection returns, so if the injector throws, the next broadcast tries
          // again.
          injected = true;
        }
      }
    }
  }
}
