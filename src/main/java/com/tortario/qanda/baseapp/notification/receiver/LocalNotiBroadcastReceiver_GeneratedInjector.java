/*
 * Declares the one method Hilt_LocalNotiBroadcastReceiver calls to inject a
 * LocalNotiBroadcastReceiver.
 */
package com.tortario.qanda.baseapp.notification.receiver;

public interface LocalNotiBroadcastReceiver_GeneratedInjector {
    void injectLocalNotiBroadcastReceiver(LocalNotiBroadcastReceiver localNotiBroadcastReceiver);
}
