/*
 * Fills in a receiver's injected members the first time it handles a broadcast. onReceive calls
 * injectReceiver, which gets the component for the context from BroadcastReceiverComponentManager
 * and passes this object, cast to QuizPushAlarmReceiver, to
 * QuizPushAlarmReceiver_GeneratedInjector.
 */
package com.tortario.punda.deeplink;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

import deeplinkinjectors.QuizPushAlarmReceiver_GeneratedInjector;

import injection.Casts;

public abstract class Hilt_QuizPushAlarmReceiver extends BroadcastReceiver {

    public volatile boolean injected = false;
    public final Object lock = new Object();
    public final boolean optionalInjection;

    public Hilt_QuizPushAlarmReceiver() {
        optionalInjection = false;
    }

    public void injectReceiver(Context context) {
        if (!injected) {
            synchronized (lock) {
                // Checked again under the lock so two threads that both read false inject only
                // once. The flag is set after the injector call, so if that call throws, a later
                // broadcast tries again.
                if (!injected) {
                    ((QuizPushAlarmReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectQuizPushAlarmReceiver(
                            (QuizPushAlarmReceiver) Casts.uncheckedCast(this));
                    injected = true;
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A subclass that overrides onReceive has to call this first, or its members stay unset.
        injectReceiver(context);
    }
}
