/*
 * Holds serializable ad placement settings; when "first_ad_located_at" or "ad_cycle" is missing on
 * decode, the values fall back to 0 and 8.
 */
package com.tortario.community.model

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class CommunityAdConstant(
    @SerialName(value = "first_ad_located_at")
    var firstAdLocatedAt: Int = 0,

    @SerialName(value = "ad_cycle")
    var adCycle: Int = 8
) {
    companion object
}
