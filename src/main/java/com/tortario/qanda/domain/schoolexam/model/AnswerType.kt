/*
 * Answer formats of a problem: choice, short answer or essay, plus an unspecified value.
 */
package com.tortario.qanda.domain.schoolexam.model

enum class AnswerType {
    ANSWER_TYPE_UNSPECIFIED,
    CHOICE,
    SHORT_ANSWER,
    ESSAY
}
