package com.tortario.qanda.data.home.model

import kotlinx.serialization.Serializable

@Serializable
sealed class HomeWidgetContentsDto {
    @Serializable
    data class HomeProfileDto(
        val nickname: String,
        val coin: Long,
        val profileImageUri: String?
    ) : HomeWidgetContentsDto()

    @Serializable
    data class HomeNoticeWidgetItemDto(
        val linkUri: String?,
        val id: Int,
        val text: String,
        val textColor: String
    ) : HomeWidgetContentsDto()

    @Serializable
    data class HomeHeroBannerDto(
        val items: List<HomeHeroBannerItemDto>
    ) : HomeWidgetContentsDto()

    /**
     * Nullable fields have no default, so the keys stay required unless Json drops explicit nulls.
     */
    @Serializable
    data class HomeHeroBannerItemDto(
        val linkUri: String,
        val id: Int,
        val imageUri: String,
        val ad: AdDto?
    ) : HomeWidgetContentsDto()

}
