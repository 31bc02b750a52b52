/*
 * Six statuses, each pairing a lowercase code string with a Korean display label; the companion
 * looks up labels by code.
 */
package com.tortario.domain.entity.question

enum class QuestionStatus(val code: String, val str: String) {
    WAITING("waiting", "대기 중"),
    REVERTED("reverted", "반환됨"),
    MATCHED("matched", "답변 중"),
    ANSWERED("answered", "답변 완료"),
    REPORTED("reported", "신고됨"),
    COMPLETED("completed", "평가 완료");

    companion object {
        /**
         * Compares code exactly and case-sensitively against the listed constants' codes; a code
         * matching no branch returns an empty string.
         */
        fun getStatusString(code: String): String {
            return when (code) {
                WAITING.code -> WAITING.str
                REVERTED.code -> REVERTED.str
                MATCHED.code -> MATCHED.str
                ANSWERED.code -> ANSWERED.str
                COMPLETED.code -> COMPLETED.str
                else -> ""
            }
        }
    }
}
