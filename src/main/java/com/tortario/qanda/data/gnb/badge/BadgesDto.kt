/*
 * Internal serializable model of one badge entry, pairing a service type string with its numeric
 * revision.
 */
package com.tortario.qanda.data.gnb.badge

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class BadgesDto(
    @SerialName("serviceType")
    val serviceType: String,
    @SerialName("badgeRevision")
    val badgeRevision: Float
)
