package com.tortario.qanda.data.model.advertisement

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DigitalCampImageAdDto(
    @SerialName("type")
    val type: String,
    @SerialName("exist")
    val exist: String,
    @SerialName("ads")
    val ads: List<AdDto>?
) {
    @Serializable
    data class AdDto(
        @SerialName("campaign_id")
        val campaignId: String,
        @SerialName("campaign_type")
        val campaignType: String,
        @SerialName("width")
        val width: Int,
        @SerialName("height")
        val height: Int,
        @SerialName("background_color")
        val backgroundColor: String,
        @SerialName("logo_image_url")
        val logoImageUrl: String,
        @SerialName("logo_landing_url")
        val logoLandingUrl: String,
        @SerialName("image_url")
        val imageUrl: String,
        @SerialName("landing_url")
        val landingUrl: String,
        @SerialName("impression_url")
        val impressionUrl: String
    )
}
