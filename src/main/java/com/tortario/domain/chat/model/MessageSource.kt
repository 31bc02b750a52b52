/*
 * Identifies a message's sender as a user or a bot, tagged by type; either reference may be null.
 */
package com.tortario.domain.chat.model

import com.google.gson.annotations.SerializedName

data class MessageSource(
    @SerializedName("type")
    val type: Type,
    @SerializedName("user")
    val user: User?,
    @SerializedName("bot")
    val bot: Bot?
) {
    enum class Type {
        /**
         * Gson matches the lowercase JSON strings to these constants.
         */
        @SerializedName("user")
        USER,
        @SerializedName("bot")
        BOT
    }
}
