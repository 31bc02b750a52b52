/*
 * Holds one chat action as read-only nullable properties, each tagged with @JsonKey and a
 * snake_case key name, plus an isHidden flag that defaults to false. equals, hashCode and toString
 * all work on the same seven properties. Two instances with equal contents therefore compare equal
 * and hash alike, so they can be set members or map keys.
 */
package com.tortario.domain.chat.model

import com.google.gson.k_2
import serialization.JsonKey

class ChatAction {
    @JsonKey("type")
    val type: String? = null
    @JsonKey("message_code")
    val messageCode: String? = null
    @JsonKey("label")
    val label: String? = null
    @JsonKey("confirm_message")
    val confirmMessage: String? = null
    @JsonKey("uri")
    val uri: String? = null
    @JsonKey("params")
    val params: k_2? = null

    @JsonKey("is_hidden")
    val isHidden : Boolean = false


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatAction) return false

        if (type != other.type) return false
        if (messageCode != other.messageCode) return false
        if (label != other.label) return false
        if (confirmMessage != other.confirmMessage) return false
        if (uri != other.uri) return false
        if (params != other.params) return false
        if (isHidden != other.isHidden) return false

        return true
    }

    override fun hashCode(): Int {
        // Nulls fold in as 0 and isHidden as 1 or 0. With every other property null, a hidden
        // action hashes to 31*0+1 = 1 and a visible one to 0.
        var result = type?.hashCode() ?: 0
        result = 31 * result + (messageCode?.hashCode() ?: 0)
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + (confirmMessage?.hashCode() ?: 0)
        result = 31 * result + (uri?.hashCode() ?: 0)
        result = 31 * result + (params?.hashCode() ?: 0)
        result = 31 * result + (if (isHidden) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "ChatAction(type=$type, messageCode=$messageCode, label=$label, confirmMessage=$confirmMessage, uri=$uri, params=$params, isHidden=$isHidden)"
    }

    /**
     * Lists the known values for type, which stays a plain String so values outside these two are
     * still held.
     */
    enum class Type(val value: String) {
        POSTBACK("postback"),
        URI("uri")
    }
}
