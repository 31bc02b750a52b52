/*
 * Models an answer as either a choice number or a subjective answer with an optional image, given
 * by its URI and pixel Size.
 */
package com.tortario.qanda.schoolexam.answer.model

import android.util.Size

sealed class Answer {
    data class MultipleChoice(
        val number: String,
    ) : Answer()

    data class Subjective(
        val number: String,
        val answerImage: AnswerImage?
    ) : Answer() {
        data class AnswerImage(
            val imageUri: String,
            val imageSize: Size
        )
    }
}
