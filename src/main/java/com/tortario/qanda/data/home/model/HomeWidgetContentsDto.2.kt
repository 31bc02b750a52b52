package com.tortario.qanda.data.home.model

import kotlinx.serialization.Serializable

@Serializable
sealed class HomeWidgetContentsDto {
    @Serializable
    data class HomeStudyGroupDto(
        val title: String,
        val maxSeconds: Long?,
        val primaryProgressbarColor: String?,
        val secondaryProgressbarColor: String?,
        val successProgressbarColor: String?,
        val items: List<HomeStudyGroupItemDto>,
        val button: HomeButtonDto?,
        val subButton: HomeSubButtonDto?
    ) : HomeWidgetContentsDto()

    /**
     * Only nested here and not a subtype, so it serializes as a plain element of items.
     */
    @Serializable
    data class HomeStudyGroupItemDto(
        var seconds: Long,
        val active: Boolean,
        val title: String,
    )

}
