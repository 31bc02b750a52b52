package com.tortario.qanda.data.home.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

sealed class HomeWidgetContentsDto {

    /**
     * JSON key "iconUri" fills imageUrl; renaming the property keeps that wire name.
     */
    @Serializable
    data class HomeSchoolExamFallBackDto(
        val title: String?,
        val description: String,
        val highlightText: String?,
        @SerialName("iconUri")
        val imageUrl: String?,
        val button: HomeButtonDto
    ) : HomeWidgetContentsDto()

    /**
     * Unlike the fallback, this class does not extend HomeWidgetContentsDto, so it is not a sealed
     * subtype.
     */
    @Serializable
    data class HomeSchoolExamTabColumnDto(
        val title: String,
        @SerialName("iconUri")
        val iconUrl: String?,
        @SerialName("linkUri")
        val deepLink: String,
        val badges: List<BadgeDto>?
    ) {

        @Serializable
        data class BadgeDto(
            val text: String,
            val textColor: String,
            val bgColor: String
        )
    }

}
