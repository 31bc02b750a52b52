/*
 * A chat message decoded from JSON. It keeps the raw sender and message type strings private and
 * exposes them only as enums through senderTypeEnum and messageTypeEnum. The image URL and the
 * text are both nullable.
 */
package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class QLearningChatMessage : Serializable {
    /**
     * Both strings are lateinit and are read by the enum getters, equals, hashCode and toString,
     * so a message lacking sender_type or message_type throws on any of these.
     */
    @SerializedName("sender_type") private lateinit var senderType: String
    @SerializedName("message_type") private lateinit var messageType: String
    // image type
    @SerializedName("image_url") var imageUrl: String? = null
        private set
    // text 인 경우
    @SerializedName("text") var text: String? = null
        private set

    /**
     * Matches exact lowercase strings: "student" gives Student and "teacher" gives Teacher. Any
     * other value, including "Student" with a capital letter, gives null.
     */
    val senderTypeEnum: SenderType?
        get() {
            if (senderType == "student") {
                return SenderType.Student
            }
            return if (senderType == "teacher") {
                SenderType.Teacher
            } else null
        }

    /**
     * Same exact, case-sensitive matching: "image" gives Image, "text" gives Text, and anything
     * else gives null.
     */
    val messageTypeEnum: MessageType?
        get() {
            if (messageType == "image") {
                return MessageType.Image
            }
            return if (messageType == "text") {
                MessageType.Text
            } else null
        }

    /**
     * Compares the raw strings, so two messages whose differing unknown sender types both map to a
     * null enum are still unequal.
     */
    override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QLearningChatMessage) return false

        val that = other as QLearningChatMessage?

        if (this.senderType != that!!.senderType) return false
        if (this.messageType != that.messageType) return false
        if (this.imageUrl != that.imageUrl) return false
        return if (this.text != that.text) false else true

    }

    override fun hashCode(): Int {
        var result = senderType.hashCode()
        result = 31 * result + messageType.hashCode()
        result = 31 * result + if (imageUrl != null) imageUrl!!.hashCode() else 0
        result = 31 * result + if (text != null) text!!.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "QLearningChatMessage(senderType=$senderType, messageType=$messageType, imageUrl=$imageUrl, text=$text)"
    }
}
