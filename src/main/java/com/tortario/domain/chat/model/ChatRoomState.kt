/*
 * Holds chat room state messages that Gson deserializes from JSON. Each subclass pairs the
 * inherited "name" field with a "data" object of its own shape, and every field has a default so
 * absent keys leave usable values. Public properties have private setters, so outside code can
 * only read what deserialization filled in. The Name enum lists wire strings for the name field,
 * and QuestionStatusState turns its state code into a QuestionStatus.
 */
package com.tortario.domain.chat.model

import com.google.gson.annotations.SerializedName
import com.tortario.domain.question.model.QuestionStatus

abstract class ChatRoomState {

    /**
     * Shared by every subclass; Gson fills it from the JSON "name" key.
     */
    @SerializedName("name")
    private var name: String? = null

    class IdState : ChatRoomState() {
        @SerializedName("data")
        var data: Data? = null
            private set

        data class Data(
            @SerializedName("id")
            val id: Long = 0L
        )
    }

    class NameState : ChatRoomState() {
        @SerializedName("data")
        var data: Data? = null
            private set

        data class Data(
            @SerializedName("name")
            val name: String = ""
        )
    }

    class TitleState : ChatRoomState() {
        @SerializedName("data")
        var data: Data? = null
            private set

        data class Data(
            @SerializedName("title")
            val title: String = ""
        )
    }

    class ChatInputState : ChatRoomState() {
        @SerializedName("data")
        var data: Data? = null
            private set

        /**
         * Missing keys fall back to an empty string or an empty action list rather than null.
         */
        data class Data(
            @SerializedName("input_type")
            val inputType: String = "",
            @SerializedName("actions")
            val actions: List<ChatAction> = emptyList(),
            @SerializedName("postback")
            val postback: String = ""
        )
    }

    class StateCodeState : ChatRoomState() {
        @SerializedName("data")
        private var data: Data? = null

        data class Data(
            @SerializedName("stateCode")
            private val stateCode: String = ""
        )
    }


    class QuestionStatusState : ChatRoomState() {
        @SerializedName("data")
        var data: Data? = null
            private set

        data class Data(
            @SerializedName("state_code")
            private val stateCode: String = ""
        ) {
            /**
             * Matches the exact lowercase code. For example "matched" gives MATCHED, while
             * "Matched", an unknown code or the default empty string gives null.
             */
            fun toQuestionStatus(): QuestionStatus? {
                return when (stateCode) {
                    "answered" -> QuestionStatus.ANSWERED
                    "matched" -> QuestionStatus.MATCHED
                    "waiting" -> QuestionStatus.WAITING
                    "creating" -> QuestionStatus.CREATING
                    else -> null
                }
            }
        }
    }

    enum class Name(val value: String) {
        QUESTION("question"),
        QUESTION_STATE("question_state"),
        ANSWER_STATE("answer_state"),
        CHAT_INPUT_TYPE("chat_input_type"),
        TOOLBAR("toolbar"),
        BACK_BUTTON_HANDLER("back_button_handler")
    }
}
