/*
 * Base for WebViewActivityIntentChooserReceiver that injects the receiver on its first broadcast,
 * taking the injector from d6.g_2.j(context).
 */
package com.tortario.qanda.common.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class Hilt_WebViewActivityIntentChooserReceiver extends BroadcastReceiver {
    public volatile boolean injected = false;
    public final Object lock = new Object();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Double-checked on a volatile flag, so concurrent broadcasts inject at most once and
        // later ones skip the lock.
        if (!injected) {
            synchronized (lock) {
                if (!injected) {
                    ((WebViewActivityIntentChooserReceiver_GeneratedInjector) d6.g_2.j(context)).injectWebViewActivityIntentChooserReceiver((WebViewActivityIntentChooserReceiver) this);
                    // Set only after injection returns, so if it throws the next broadcast tries
                    // again.
                    injected = true;
                }
            }
        }
    }
}
