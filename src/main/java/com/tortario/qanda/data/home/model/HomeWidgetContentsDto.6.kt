package com.tortario.qanda.data.home.model

import kotlin.random.Random
import kotlinx.serialization.Serializable

@Serializable
sealed class HomeWidgetContentsDto {

    @Serializable
    data class HomeContentCardsDto(
        val items: List<HomeContentCardsItemDto>,
        val button: HomeButtonDto?,
        val subButton: HomeSubButtonDto?,
        val title: String?,
        val subtitle: String?
    ) : HomeWidgetContentsDto()

    /**
     * When the payload has no id, each decode assigns a random one, so the same item gets a
     * different id on every parse.
     */
    @Serializable
    data class HomeContentCardsItemDto(
        val id: Int = Random.nextInt(),
        val imageUri: String?,
        val linkUri: String?,
        val title: String? = null,
        val profileImageUri: String?,
        val profileName: String?,
        val tags: List<String>? = listOf(),
        val duration: Float? = null,
    ) : HomeWidgetContentsDto()
}
