/*
 * Models chat room state messages decoded with kotlinx.serialization. The JSON "name" key picks
 * the subclass, and each subclass wraps its payload in a nested "data" object. Every payload field
 * has a default, so a missing key decodes to zero, an empty string or an empty list instead of
 * failing.
 */
package com.tortario.qanda.data.chat.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@JsonClassDiscriminator("name")
sealed class ChatRoomStateDto {

    @Serializable
    @SerialName("question")
    class QuestionDto(
        val data: DataDto
    ) : ChatRoomStateDto() {

        /**
         * An id of 0 means the key was absent.
         */
        @Serializable
        data class DataDto(
            val id: Long = 0L
        )
    }

    @Serializable
    @SerialName("question_state")
    class QuestionStateDto(
        val data: DataDto
    ) : ChatRoomStateDto() {

        @Serializable
        data class DataDto(
            @SerialName("state_code")
            val stateCode: String = ""
        )
    }

    @Serializable
    @SerialName("answer_state")
    class AnswerStateDto(
        val data: DataDto
    ) : ChatRoomStateDto() {

        /**
         * Without a SerialName this reads the JSON key "stateCode", not "state_code".
         */
        @Serializable
        data class DataDto(
            val stateCode: String = ""
        )
    }

    @Serializable
    @SerialName("chat_input_type")
    class ChatInputTypeDto(
        val data: DataDto
    ) : ChatRoomStateDto() {

        /**
         * Missing "actions" gives an empty list rather than null.
         */
        @Serializable
        data class DataDto(
            @SerialName("input_type")
            val inputType: String = "",
            val actions: List<ChatActionDto> = emptyList(),
            @SerialName("postback")
            val postback: String = ""
        )
    }

    @Serializable
    @SerialName("toolbar")
    class ToolbarDto(
        val data: DataDto
    ) : ChatRoomStateDto() {

        @Serializable
        data class DataDto(
            val title: String = ""
        )
    }

    @Serializable
    @SerialName("back_button_handler")
    class BackButtonHandlerDto(
        val data: DataDto
    ) : ChatRoomStateDto() {

        /**
         * This "name" sits inside "data", so it does not clash with the outer "name"
         * discriminator.
         */
        @Serializable
        data class DataDto(
            val name: String = ""
        )
    }
}
