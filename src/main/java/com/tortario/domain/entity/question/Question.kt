/*
 * Holds one question's state (author, teachers, chat room, points, answers) as a serializable data
 * object and derives its history-list title text and image from stateCode. Both getters test
 * stateCode against the same five QuestionStatus codes in the same order, and return null for any
 * other value, including a null stateCode.
 */
package com.tortario.domain.entity.question

import com.tortario.domain.entity.chat.ChatRoomInfo
import com.tortario.domain.entity.chat.QuestionSolveInfo
import com.tortario.domain.entity.chat.receiveMessage.MessageBase
import com.tortario.domain.entity.chat.source.MessageSource
import com.tortario.domain.entity.chat.source.MessageSourceUser
import java.io.Serializable
import java.util.Date

/**
 * Every property has a default, so a Question can be built with no arguments and filled in later
 * through the var properties.
 */
data class Question(
    val id: Int = 0,
    var author: MessageSourceUser? = null,
    val createdAt: Date? = null,
    val updatedAt: Date? = null,
    val content: String? = null,
    var subject: Int? = null,
    var cuid: String? = null,
    var questionImageKey: String? = null,
    var lastMessageText: String? = null,
    var lastMessageSource: MessageSource? = null,
    var stateCode: String? = null,
    var matchedTeacher: MessageSourceUser? = null,
    var targetTeacher: MessageSourceUser? = null,
    var subjectText: String? = null,
    var chatRoom: ChatRoomInfo? = null,
    var garnetCount: Int = 0,
    var rewardPoint: Int = 0,
    var rankPoint: Int = 0,
    var messages: List<MessageBase>? = null,
    var teacherAnswer: ShortAnswer? = null,
    var acceptedAnswer: ShortAnswer? = null,
    var solveData: QuestionSolveInfo? = null,
    var isDidScrap: Boolean = false
) : Serializable {
    /**
     * WAITING and REVERTED choose their wording by whether targetTeacher is set; MATCHED, ANSWERED
     * and COMPLETED name matchedTeacher, falling back to a generic teacher word when it or its
     * nickname is null.
     */
    fun getHistoryTitleText(): String? {
        if (stateCode == QuestionStatus.WAITING.code) {
            return if (targetTeacher != null) {
                // targetTeacher is a var, so the safe call stays after the null check; a null
                // nickname is formatted by %s as the text "null".
                String.format("%s님의 답변 대기중", targetTeacher?.nickname)
            } else "선생님 매칭 대기 중"
        } else if (stateCode == QuestionStatus.REVERTED.code) {
            return if (targetTeacher != null) {
                "반환된 1:1 질문"
            } else {
                "반환된 질문"
            }
        } else if (stateCode == QuestionStatus.MATCHED.code) {
            return String.format(
                "%s님 풀이 중",
                matchedTeacher?.nickname ?: "선생님"
            )
        } else if (stateCode == QuestionStatus.ANSWERED.code) {
            // ANSWERED and COMPLETED produce identical text.
            return String.format(
                "%s님의 답변", matchedTeacher?.nickname ?: "선생님"
            )
        } else if (stateCode == QuestionStatus.COMPLETED.code) {
            return String.format(
                "%s님의 답변", matchedTeacher?.nickname ?: "선생님"
            )
        }
        return null
    }

    /**
     * Follows the same branches as the title: WAITING shows targetTeacher's picture (null when no
     * teacher is targeted), REVERTED shows the shared logo, and the later states show
     * matchedTeacher's picture.
     */
    fun getHistoryTitleImage(): String? {
        if (stateCode == QuestionStatus.WAITING.code) {
            return targetTeacher?.profileImageUrl
        } else if (stateCode == QuestionStatus.REVERTED.code) {
            return qandaLogoUrl
        } else if (stateCode == QuestionStatus.MATCHED.code) {
            return matchedTeacher?.profileImageUrl
        } else if (stateCode == QuestionStatus.ANSWERED.code) {
            return matchedTeacher?.profileImageUrl
        } else if (stateCode == QuestionStatus.COMPLETED.code) {
            return matchedTeacher?.profileImageUrl
        }
        return null
    }

    companion object {
        /**
         * Kept in the companion, so it is shared by all instances and not part of each object's
         * serialized state.
         */
        val qandaLogoUrl =
            "https://media.example/logo.jpg"
    }
}
