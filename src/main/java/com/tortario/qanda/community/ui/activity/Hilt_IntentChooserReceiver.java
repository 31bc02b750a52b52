/*
 * Injects the receiver's members on its first onReceive, using double-checked locking on the
 * volatile injected flag so concurrent broadcasts inject once.
 */
package com.tortario.qanda.community.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import d6.g_2;

public abstract class Hilt_IntentChooserReceiver extends BroadcastReceiver {
  public volatile boolean injected = false;

  public final Object componentLock = new Object();

  @Override
  public void onReceive(Context context, Intent intent) {
    if (!injected) {
      synchronized(componentLock) {
        if (!injected) {
          ((IntentChooserReceiver_GeneratedInjector) g_2.j(context)).injectIntentChooserReceiver((IntentChooserReceiver) this);

          // Set only after injection returns, so an exception leaves it false and the next
          // broadcast retries.
          injected = true;
        }
      }
    }
  }
}
