package com.tortario.qanda.data.home.model

import kotlinx.serialization.Serializable

/**
 * Only HomeCardDto and HomeConceptSearchDto extend this sealed type, so a when over it needs just
 * those two branches; the poke and button classes are merely nested.
 */
sealed class HomeWidgetContentsDto {
    // 콕콕 알림
    @Serializable
    data class HomePokeItemDto(
        val id: Int,
        val profileImageUri: String?,
        val nickname: String?,
        val isPoke: Boolean
    )

    // 카드
    @Serializable
    data class HomeCardDto(
        val title: String,
        val subtitle: String,
        val imageUri: String?,
        val linkUri: String?
    ) : HomeWidgetContentsDto()


    // 개념 검색
    @Serializable
    data class HomeConceptSearchDto(
        val placeholder: String,
        val backgroundColor: String?
    ) : HomeWidgetContentsDto()

    // 버튼
    @Serializable
    data class HomeButtonDto(
        val text: String?,
        val textColor: String?,
        val backgroundColor: String?,
        val linkUri: String?
    )
}
