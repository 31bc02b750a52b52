/*
 * Serializable ad supply per screen and request; JSON key "ads" fills ad, and waterfallAds may be
 * null.
 */
package com.tortario.qanda.data.model.advertisement

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SupplyDto(
    @SerialName("ads")
    val ad: List<AdDto>,
    val requestUuid: String,
    val screen: String,
    val waterfallAds: List<AdDto>?
)
