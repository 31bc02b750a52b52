/*
 * Represents chat room state as a sealed hierarchy; each variant wraps its own Data class whose
 * fields all have defaults.
 */
package com.tortario.qanda.domain.chat.model

import com.tortario.qanda.domain.qna.model.QuestionStatus

sealed class ChatRoomState {

    /**
     * The wrapper classes are not data classes, so their equality is by identity; compare their
     * Data instead.
     */
    class QuestionState(val data: Data) : ChatRoomState() {
        data class Data(
            val stateCode: String = ""
        ) {
            fun toQuestionStatus(): QuestionStatus? {
                // Matching is exact and case-sensitive: "matched" gives MATCHED, while "Matched"
                // or the default empty code gives null.
                return when (stateCode) {
                    "waiting" -> QuestionStatus.WAITING
                    "matched" -> QuestionStatus.MATCHED
                    "answered" -> QuestionStatus.ANSWERED
                    "creating" -> QuestionStatus.CREATING
                    else -> null
                }
            }
        }
    }

    /**
     * AnswerState keeps its state code as a raw string, with no mapping to a status.
     */
    class AnswerState(val data: Data) : ChatRoomState() {
        data class Data(
            val stateCode: String = ""
        )
    }

    class Question(val data: Data) : ChatRoomState() {
        data class Data(
            val id: Long = 0
        )
    }

    class ChatInputType(val data: Data) : ChatRoomState() {
        data class Data(
            val inputType: String = "",
            val actions: List<ChatAction> = emptyList(),
            val postback: String = ""
        )
    }

    class Toolbar(val data: Data) : ChatRoomState() {
        data class Data(
            val title: String = ""
        )
    }

    class BackButtonHandler(val data: Data) : ChatRoomState() {
        data class Data(
            val name: String = ""
        )
    }
}
