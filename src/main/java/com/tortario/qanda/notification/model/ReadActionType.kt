/*
 * Declares three cases: None, ReadAll, and Select, which carries the one NotificationData it
 * refers to.
 */
package com.tortario.qanda.notification.model

import com.tortario.qanda.domain.notification.model.NotificationData

sealed class ReadActionType {
    object None : ReadActionType()

    object ReadAll : ReadActionType()

    class Select(val notificationData: NotificationData) : ReadActionType()
}
