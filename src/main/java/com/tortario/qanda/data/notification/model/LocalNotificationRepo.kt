/*
 * Holds two preset notifications with default content that differ only in request code.
 */
package com.tortario.qanda.data.notification.model

object LocalNotificationRepo {
    val defaultNotification =
        LocalNotificationData(5244)

    val alternateNotification = LocalNotificationData(5245)
}
