/*
 * Per-problem marks; ERROR covers grading results toMarkResult doesn't list.
 */
package com.tortario.qanda.problemsolving.answer.model

enum class MarkResult {
    NONE,
    CORRECT_ANSWER,
    WRONG_ANSWER,
    ERROR
}
