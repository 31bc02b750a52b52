/*
 * Kotlinx-serializable request body carrying three boolean toggles: shop, timer and community.
 */
package com.tortario.qanda.data.notification.model

import kotlinx.serialization.Serializable

@Serializable
data class NotificationSettingsRequestBody(
    val shop: Boolean,
    val timer: Boolean,
    val community: Boolean
)
