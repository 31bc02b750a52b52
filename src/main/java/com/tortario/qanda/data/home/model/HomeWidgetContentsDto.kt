package com.tortario.qanda.data.home.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

sealed class HomeWidgetContentsDto {

    @Serializable
    data class HomeTopQuickButtonDto(
        @SerialName("items")
        val items: List<HomeTopQuickButtonItemDto>
    ) : HomeWidgetContentsDto()

    /**
     * Nested here but not a HomeWidgetContentsDto subtype; only ad is nullable.
     */
    @Serializable
    data class HomeTopQuickButtonItemDto(
        @SerialName("id")
        val id: Int,
        @SerialName("title")
        val title: String,
        @SerialName("iconUri")
        val iconUri: String,
        @SerialName("linkUri")
        val linkUri: String,
        @SerialName("ad")
        val ad: AdDto?
    )

    /**
     * No field has a default, so decoding fails when any of these keys is missing.
     */
    @Serializable
    data class AdDto(
        @SerialName("adUuid")
        val adUuid: String,
        @SerialName("adId")
        val adId: Long,
        @SerialName("adGroupId")
        val adGroupId: Long,
        @SerialName("requestUuid")
        val requestUuid: String
    )

}
