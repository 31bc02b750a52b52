/*
 * Handles alarm broadcasts from LocalNotificationManager by reading the LocalNotificationData
 * packed in the intent's bundle and showing it as a notification. It reaches the manager through
 * the injected SignUpNotiUtils, and any exception during handling is logged rather than thrown.
 */
package com.tortario.qanda.baseapp.notification.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.tortario.qanda.baseapp.notification.ext.SignUpNotiUtils
import com.tortario.qanda.data.notification.model.LocalNotificationData
import com.tortario.qanda.data.notification.model.toNotificationData
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import logging.Logger

@AndroidEntryPoint(BroadcastReceiver::class)
class LocalNotiBroadcastReceiver : Hilt_LocalNotiBroadcastReceiver() {
    @Inject
    lateinit var signUpNotiUtils: SignUpNotiUtils

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        Logger.debug("com.tortario.qanda.baseapp.notification.receiver.LocalNotiBroadcastReceiver onReceive")

        try {
            val localNotificationBundle = intent.getBundleExtra("LocalNotificationBundle")
            // Broadcasts without the bundle extra are ignored.
            if (localNotificationBundle != null) {
                handleLocalNotification(intent)
            }
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    fun handleLocalNotification(intent: Intent) {
        // The safe cast gives null when the parcelable is missing or of another type, and then no
        // notification is shown.
        val data =
            intent.getBundleExtra("LocalNotificationBundle")
                ?.getParcelable<Parcelable>("LocalNotification") as? LocalNotificationData
        if (data != null) {
            // Inside with, showNotification and context both come from the manager, so the
            // notification data is built with the manager's application context.
            with(signUpNotiUtils.localNotificationManager) {
                showNotification(data.toNotificationData(context), false)
            }
        }
    }
}
