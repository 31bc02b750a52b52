/*
 * Gson-mapped description of who sent a chat message: a type string plus user or bot details, both
 * nullable so either may be absent from the payload.
 */
package com.tortario.domain.entity.chat

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class MessageSource(
    @SerializedName("type")
    var type: String,
    @SerializedName("user")
    var user: User?,
    @SerializedName("bot")
    var bot: Bot?
) {
    /**
     * Wire values for the type field; the type property itself stays a plain String, so nothing
     * checks it against these.
     */
    enum class Type(val value: String) {
        USER("user"),
        BOT("bot")
    }

    data class User(
        @SerializedName("id")
        var id: Int,
        @SerializedName("is_staff")
        var isStaff: Boolean,
        @SerializedName("nickname")
        var nickname: String,
        @SerializedName("profile_image_url")
        var profileImageUrl: String,
        @SerializedName("answer_count")
        var answerCount: Int,
        @SerializedName("role")
        var role: String
    ) : Serializable

    data class Bot(
        @SerializedName("key")
        var key: String,
        @SerializedName("nickname")
        var nickname: String,
        @SerializedName("profile_image_url")
        var profileImageUrl: String
    ) : Serializable
}
