/*
 * Contract for showing a notification from NotificationData, with a reservation flag passed
 * through to implementations.
 */
package com.tortario.qanda.baseapp.notification

import com.tortario.qanda.domain.notification.model.NotificationData

interface QandaNotificationManager {
    fun showNotification(notificationData: NotificationData, withReservation: Boolean)
}
