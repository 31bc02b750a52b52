/*
 * Internal serializable wrapper whose "badges" key holds a list of BadgesDto entries.
 */
package com.tortario.qanda.data.gnb.badge

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class GnbBadgeDto(
    @SerialName("badges")
    val badges: List<BadgesDto>
)
