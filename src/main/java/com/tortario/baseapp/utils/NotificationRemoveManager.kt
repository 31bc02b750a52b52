/*
 * Clears the app's notification state: it cancels every notification the app has posted and, on
 * Android O and later, deletes a fixed list of notification channels.
 */
package com.tortario.baseapp.utils

import android.app.Application
import android.os.Build
import androidx.core.app.NotificationManagerCompat

class NotificationRemoveManager(application: Application) {

    private val notificationMgr by lazy { NotificationManagerCompat.from(application.applicationContext) }
    private val removableChannelIds by lazy {
        listOf(
            "zoom_notification_channel_id",
            "Qanda_Channel",
            "Qanda_Timer_Channel",
            "qanda-live_class-channel-id",
            "qanda-shortcut-notification-service"
        )
    }

    fun clearNotifications() {
        // Cancelling runs first and on every API level, so shown notifications go away even where
        // channels cannot be deleted.
        notificationMgr.cancelAll()
        // Notification channels only exist from Android O on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            removableChannelIds.forEach { notificationMgr.deleteNotificationChannel(it) }
        }
    }

}
