/*
 * Models the correct answer shown to the user: either a choice string or a subjective answer with
 * an optional image.
 */
package com.tortario.qanda.problemsolving.answer.model

import android.util.Size

sealed class Answer {
    data class MultipleChoice(val number: String) : Answer()
    data class Subjective(val number: String, val answerImage: AnswerImage?) : Answer() {
        data class AnswerImage(val imageUri: String, val imageSize: Size)
    }
}
