/*
 * Models a chat message's sender for kotlinx.serialization: a type tag plus optional user or bot
 * details.
 */
package com.tortario.qanda.data.chat.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both details default to null, and nothing here ties which one is present to type.
 */
@Serializable
data class MessageSourceDto(
    val type: TypeDto,
    val user: UserDto? = null,
    val bot: BotDto? = null,
) {
    /**
     * Field defaults let missing keys decode; profile_image_url may also be an explicit null here,
     * unlike in BotDto.
     */
    @Serializable
    data class UserDto(
        @SerialName("id")
        val id: Int = 0,
        @SerialName("is_staff")
        val isStaff: Boolean = false,
        val nickname: String = "",
        @SerialName("profile_image_url")
        val profileImageUrl: String? = "",
        @SerialName("answer_count")
        val answerCount: Int = 0,
        val role: String = "",
    )

    @Serializable
    data class BotDto(
        val key: String = "",
        val nickname: String = "",
        @SerialName("profile_image_url")
        val profileImageUrl: String = "",
    )

    @Serializable
    enum class TypeDto {
        @SerialName("user")
        USER,
        @SerialName("bot")
        BOT,
    }
}
