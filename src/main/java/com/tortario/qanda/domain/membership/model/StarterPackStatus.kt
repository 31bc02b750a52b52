/*
 * Holds one serialized flag, keyed is_available, saying whether the starter pack is available.
 */
package com.tortario.qanda.domain.membership.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StarterPackStatus(
    @SerialName("is_available")
    val isAvailable: Boolean,
)
