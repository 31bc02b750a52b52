/*
 * NONE covers both unspecified and ungraded domain results.
 */
package com.tortario.qanda.schoolexam.answer.model

enum class MarkResult {
    NONE, CORRECT_ANSWER, WRONG_ANSWER, ERROR
}
