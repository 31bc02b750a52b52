/*
 * Wraps the list of badge entries found under the "badges" key in the config JSON.
 */
package com.tortario.qanda.data.gnbbadge

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GnbBadgeDto(
    @SerialName("badges")
    val badges: List<BadgesDto>
)
