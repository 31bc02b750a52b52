/*
 * Injects the receiver on its first onReceive, casting d6.g_2.j(context)'s result to the receiver
 * injector.
 */
package com.tortario.search.presentation.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class Hilt_SharedResultReceiver extends BroadcastReceiver {
    public volatile boolean injected = false;
    public final Object componentLock = new Object();

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        // The volatile flag skips the lock once set, and since it is set only after the injector
        // call, a throwing injection is retried on the next broadcast.
        if (!injected) {
            synchronized (componentLock) {
                if (!injected) {
                    ((SharedResultReceiver_GeneratedInjector) d6.g_2.j(context)).injectSharedResultReceiver((SharedResultReceiver) this);
                    injected = true;
                }
            }
        }
    }
}
