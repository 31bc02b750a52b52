/*
 * Holds the single unread flag, read from and written to JSON under the key "unread_check".
 */
package com.tortario.qanda.domain.notification.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NotificationUnreadCheck(
    @SerialName("unread_check")
    val unreadCheck: Boolean
)
