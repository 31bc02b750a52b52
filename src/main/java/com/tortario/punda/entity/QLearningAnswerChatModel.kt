/*
 * One entry of an image explanation: a type string plus a chat part and an image part, all
 * nullable. Nothing here ties answerType to which part is set, so both may be null or both filled.
 * Equality and hashing cover all three.
 */
package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class QLearningAnswerChatModel : Serializable {
    // 타입
    @SerializedName("answer_type") var answerType: String? = null
        private set

    // 그림 이외의 경우
    @SerializedName("answer_chat") var answerChat: QLearningAnswerChat? = null
        private set

    // 그림의 경우
    @SerializedName("answer_image") var answerImage: QLearningAnswerImage? = null
        private set

    override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QLearningAnswerChatModel) return false

        val that = other as QLearningAnswerChatModel?

        if (this.answerType != that!!.answerType) return false
        if (this.answerChat != that.answerChat) return false
        return if (this.answerImage != that.answerImage) false else true

    }

    override fun hashCode(): Int {
        // A null type starts the hash at 0. If all three parts are null, the result is 0.
        var result: Int = if (answerType != null) answerType!!.hashCode() else 0
        result = 31 * result + if (answerChat != null) answerChat.hashCode() else 0
        result = 31 * result + if (answerImage != null) answerImage.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "QLearningAnswerChatModel(type=$answerType, answerChat=$answerChat, answerImage=$answerImage)"
    }
}
