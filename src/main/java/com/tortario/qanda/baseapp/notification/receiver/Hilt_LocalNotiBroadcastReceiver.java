/*
 * Injects a LocalNotiBroadcastReceiver's dependencies on its first broadcast: onReceive gets the
 * context's component, casts it to the generated injector and injects this. The volatile flag,
 * checked again under componentLock, keeps injection to one run when calls race.
 */
package com.tortario.qanda.baseapp.notification.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import di.ReceiverComponents;

public abstract class Hilt_LocalNotiBroadcastReceiver extends BroadcastReceiver {
    public final Object componentLock = new Object();
    public volatile boolean injected = false;

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        if (!this.injected) {
            synchronized (this.componentLock) {
                if (!this.injected) {
                    ((LocalNotiBroadcastReceiver_GeneratedInjector) ReceiverComponents.generatedComponent(context)).injectLocalNotiBroadcastReceiver((LocalNotiBroadcastReceiver) this);
                    this.injected = true;
                }
            }
        }
    }
}
