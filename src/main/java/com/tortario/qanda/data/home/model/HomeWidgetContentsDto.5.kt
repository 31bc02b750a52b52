package com.tortario.qanda.data.home.model

import kotlinx.serialization.Serializable

/**
 * Only HomeCarouselDto and HomeBorderDto extend this class, so only they decode as widget
 * contents.
 */
@Serializable
sealed class HomeWidgetContentsDto {
    @Serializable
    data class HomeButtonDto(
        val type: String,
        val text: String?
    )

    @Serializable
    data class HomeSubButtonDto(
        val text: String?,
        val textColor: String?,
        val backgroundColor: String?,
        val linkUri: String?
    )

    @Serializable
    data class HomeCarouselDto(
        val title: String?,
        val subtitle: String?,
        val items: List<HomeCarouselItemDto>,
        val button: HomeButtonDto?
    ) : HomeWidgetContentsDto()

    /**
     * id, title and imageUri have no defaults, so a missing one fails decoding.
     */
    @Serializable
    data class HomeCarouselItemDto(
        val id: Int,
        val title: String,
        val imageUri: String,
        val linkUri: String?
    )

    @Serializable
    data class HomeBorderDto(
        val backgroundColor: String?
    ) : HomeWidgetContentsDto()
}
