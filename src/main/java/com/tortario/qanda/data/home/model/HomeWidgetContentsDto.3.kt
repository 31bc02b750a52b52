package com.tortario.qanda.data.home.model

import kotlinx.serialization.Serializable

sealed class HomeWidgetContentsDto {

    @Serializable
    data class HomeContentsDto(
        val title: String?,
        val subtitle: String?,
        val items: List<HomeContentsItemDto>?,
        val timeInterval: Long?,
        val imageRatio: Float?,
        val button: HomeButtonDto?,
        val subButton: HomeSubButtonDto?
    ) : HomeWidgetContentsDto()

    /**
     * Nested but not a subtype; id is the only field a payload must supply non-null.
     */
    @Serializable
    data class HomeContentsItemDto(
        val id: Int,
        val imageUri: String?,
        val linkUri: String?,
        val text: String?,
        val textColor: String?
    )

    @Serializable
    data class HomePokeDto(
        val title: String?,
        val items: List<HomePokeItemDto>?,
        val button: HomeButtonDto?,
    ) : HomeWidgetContentsDto()

}
