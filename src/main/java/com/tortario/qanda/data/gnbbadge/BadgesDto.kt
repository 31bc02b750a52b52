/*
 * Holds one tab badge entry from the remote config, made of a service type and its revision
 * number.
 */
package com.tortario.qanda.data.gnbbadge

import kotlinx.serialization.Serializable

@Serializable
data class BadgesDto(
    val serviceType: String,
    val badgeRevision: Float
)
