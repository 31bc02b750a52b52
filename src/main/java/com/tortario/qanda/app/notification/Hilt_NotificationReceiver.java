/*
 * On the first onReceive, fetches the component for the given context through ComponentAccessor,
 * casts it to NotificationReceiver_GeneratedInjector and injects this object, which must be a
 * NotificationReceiver for the cast to pass. The volatile injected flag is rechecked under
 * injectLock and set only after injectReceiver returns, so later broadcasts skip injection once it
 * has completed.
 */
package com.tortario.qanda.app.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import receiver.ComponentAccessor;

public abstract class Hilt_NotificationReceiver extends BroadcastReceiver {
  public volatile boolean injected = false;

  public final Object injectLock = new Object();

  @Override
  public void onReceive(Context context, Intent intent) {
    if (!injected) {
      synchronized (injectLock) {
        if (!injected) {
          NotificationReceiver_GeneratedInjector generatedInjector = (NotificationReceiver_GeneratedInjector) ComponentAccessor.componentFor(context);
          NotificationReceiver injectedReceiver = (NotificationReceiver) this;
          generatedInjector.injectReceiver(injectedReceiver);
          injected = true;
        }
      }
    }
  }
}
