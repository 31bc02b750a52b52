/*
 * Serializable wrapper whose result list is what getNotificationSettings decodes.
 */
package com.tortario.qanda.data.notification.source.remote

import kotlinx.serialization.Serializable

@Serializable
data class NotificationSettingsResponse(
    val result: List<NotificationSetting>
)
