/*
 * Serializable pair of a notification type string and its on/off flag.
 */
package com.tortario.qanda.data.notification.source.remote

import kotlinx.serialization.Serializable

@Serializable
data class NotificationSetting(
    val type: String,
    val setting: Boolean
)
