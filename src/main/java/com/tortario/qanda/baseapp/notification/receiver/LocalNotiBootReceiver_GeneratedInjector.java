/*
 * Declares the one method Hilt_LocalNotiBootReceiver calls to inject a LocalNotiBootReceiver.
 */
package com.tortario.qanda.baseapp.notification.receiver;

public interface LocalNotiBootReceiver_GeneratedInjector {
    void injectLocalNotiBootReceiver(LocalNotiBootReceiver localNotiBootReceiver);
}
