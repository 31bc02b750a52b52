/*
 * Carries the error names reported for an answer as plain strings.
 */
package com.tortario.qanda.domain.schoolexam.model

data class AnswerErrors(
    val name: List<String>
)
