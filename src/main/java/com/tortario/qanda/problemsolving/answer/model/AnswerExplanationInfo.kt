/*
 * Selects how explanations are shown: the general view with an isReport flag, or a PDF by URL.
 */
package com.tortario.qanda.problemsolving.answer.model

interface AnswerExplanationInfo {
    data class General(val isReport: Boolean = false): AnswerExplanationInfo
    data class Pdf(val url: String): AnswerExplanationInfo
}
