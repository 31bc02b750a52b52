/*
 * Models the chat room states that Gson reads from JSON. The base class holds the state's "name"
 * key, and each nested subclass adds its own "data" object under a `@SerializedName` key. Most
 * `data` properties have private setters, so code outside each class can read them but not assign
 * them, while Gson fills them by reflection. The Name enum lists the snake_case names, one per
 * subclass.
 */
package com.tortario.domain.entity.chat

import com.google.gson.annotations.SerializedName

sealed class ChatRoomState {
    /**
     * Every subclass inherits this field, so each state's JSON carries its name alongside its
     * data.
     */
    @SerializedName("name")
    private var stateName: String? = null

    class Question2 : ChatRoomState() {

        @SerializedName("data")
        var data: QuestionData? = null
            private set

        /**
         * This is a plain class, not a data class, so equality and hashing are written by hand and
         * depend only on `questionId`: two instances with id 7 are equal and both hash to 7.
         */
        class QuestionData(
        @SerializedName("id")
        val questionId : Int = 0, ) {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is QuestionData) return false

                if (questionId != other.questionId) return false

                return true
            }

            override fun hashCode(): Int {
                return questionId
            }

            override fun toString(): String {
                return "Data(id=$questionId)"
            }
        }
    }
    class QuestionState : ChatRoomState() {

        @SerializedName("data")
        var data: QuestionStateData? = null
            private set

        /**
         * As a data class, its equals and hashCode come from `stateCode`. The `toString` override
         * only changes the printed prefix to `Data`.
         */
        data class QuestionStateData(@SerializedName("state_code")
                                            val stateCode: String = "") {
            override fun toString(): String {
                return "Data(stateCode=$stateCode)"
            }
        }
    }

    class AnswerState : ChatRoomState() {

        @SerializedName("data")
        private var data: AnswerStateData? = null

        /**
         * Reads camelCase "stateCode", while QuestionStateData reads "state_code", so the two
         * states expect differently spelled JSON keys.
         */
        data class AnswerStateData(
                @SerializedName("stateCode")
                private val stateCode: String = ""
        ) {
            override fun toString(): String {
                return "Data(stateCode=$stateCode)"
            }
        }
    }

    class ChatInput : ChatRoomState() {

        @SerializedName("data")
        var data: ChatInputData? = null
            private set

        /**
         * Every parameter has a default, so Kotlin emits a no-argument constructor. When Gson
         * builds the object through it, keys missing from the JSON keep the empty defaults.
         */
        data class ChatInputData(
                @SerializedName("input_type")
                val inputType: String = "",
                @SerializedName("actions")
                val actions: List<ChatAction> = emptyList(),
                @SerializedName("postback")
                val postback: String = ""
        ) {
            override fun toString(): String {
                return "Data(inputType=$inputType, actions=$actions, postback=$postback)"
            }
        }
    }

    class Toolbar2 : ChatRoomState() {
        @SerializedName("data")
        var data: ToolbarData? = null
            private set

        data class ToolbarData(
            @SerializedName("title")
            val title: String = ""
            ) {
            override fun toString(): String {
                return "Data(title=$title)"
            }
        }
    }

    class BackButtonHandler : ChatRoomState() {
        @SerializedName("data")
        var data: BackButtonHandlerData? = null
            private set

        data class BackButtonHandlerData(
            @SerializedName("name")
            val name: String = ""
        ) {
            override fun toString(): String {
                return "Data(name=$name)"
            }
        }
    }


    /**
     * Six constants, matching the six nested subclasses in declaration order.
     */
    enum class Name(val value: String) {
        QUESTION("question"),
        QUESTION_STATE("question_state"),
        ANSWER_STATE("answer_state"),
        CHAT_INPUT_TYPE("chat_input_type"),
        TOOLBAR("toolbar"),
        BACK_BUTTON_HANDLER("back_button_handler")
    }
}
