/*
 * Either a general explanation, optionally flagged as a report, or a PDF URL.
 */
package com.tortario.qanda.schoolexam.answer.model

sealed interface AnswerExplanationInfo {
    data class General(val isReport: Boolean = false) : AnswerExplanationInfo
    data class Pdf(val url: String) : AnswerExplanationInfo
}
