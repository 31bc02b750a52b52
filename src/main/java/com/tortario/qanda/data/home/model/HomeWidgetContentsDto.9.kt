package com.tortario.qanda.data.home.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Serializable DTOs for the home premium, tutor and tutor tab item widgets.
@Serializable
sealed class HomeWidgetContentsDto {
    /**
     * Nothing here checks that defaultItemIndex falls inside items, and items may be empty.
     */
    @Serializable
    data class HomeTutorDto(
        @SerialName("defaultItemIndex")
        val defaultItemIndex: Int,
        @SerialName("items")
        val items: List<HomeTutorTabItemDto>
    ) : HomeWidgetContentsDto()

    /**
     * The nullable video fields have no defaults, so under default Json settings their keys must
     * still be present, though they may be null.
     */
    @Serializable
    data class HomeTutorTabItemDto(
        @SerialName("type")
        val type: String,
        @SerialName("name")
        val name: String,
        @SerialName("title")
        val title: String,
        @SerialName("linkUri")
        val linkUri: String,
        @SerialName("linkTitle")
        val linkTitle: String,
        @SerialName("videoPlayUri")
        val videoPlayUri: String?,
        @SerialName("videoThumbnailUri")
        val videoThumbnailUri: String?
    ) : HomeWidgetContentsDto()

    /**
     * linkUri has no default, so its key is required even when null.
     */
    @Serializable
    data class HomePremiumDto(
        @SerialName("linkUri")
        val linkUri: String?
    ) : HomeWidgetContentsDto()
}
