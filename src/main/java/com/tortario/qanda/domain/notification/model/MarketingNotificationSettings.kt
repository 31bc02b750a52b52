/*
 * Serializable marketing notification consent flags, with atNight read from the "at_night" key.
 */
package com.tortario.qanda.domain.notification.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MarketingNotificationSettings(
    val agreement: Boolean,
    @SerialName("at_night") val atNight: Boolean,
)
