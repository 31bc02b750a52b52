/*
 * Declares the notification operations the use cases call, each taking either a whole selection or
 * one notification id.
 */
package com.tortario.qanda.domain.notification.repository

import com.tortario.qanda.domain.notification.model.NotificationSelection
import com.tortario.qanda.domain.notification.model.NotificationUnreadCheck

interface NotificationRepository {
    suspend fun getUnreadCheck(): NotificationUnreadCheck

    // delete selected
    suspend fun remove(state: NotificationSelection)

    // read selected
    suspend fun read(state: NotificationSelection)

    suspend fun clickPush(id: Long)

    /**
     * SetBadgeUseCase passes its badge count here as the enabled value.
     */
    fun setBadge(enabled: Int)
}
