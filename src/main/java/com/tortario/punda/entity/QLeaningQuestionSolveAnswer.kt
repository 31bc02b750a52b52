/*
 * Holds one solve result: answer id, numeric result code, answer history list and an optional full
 * question image. result turns the code into a QuestionSolveResult. The image arrives through the
 * constructor but lives in a property with a private setter.
 */
package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class QLeaningQuestionSolveAnswer(
    @SerializedName("id") private val answerId: Int,
    @SerializedName("result") val resultCode: Int?,
    @SerializedName("answers") val answers: List<QuestionSolveAnswerHistory>?,
    fullQuestionImage: QLearningFullQuestionImage?
) : Serializable {
    /**
     * The constructor parameter only seeds this property, which carries the full_question_image
     * JSON key.
     */
    @SerializedName("full_question_image") var fullQuestionImage: QLearningFullQuestionImage? = fullQuestionImage
        private set

    /**
     * Codes 1 SOLVE, 2 FAIL, 3 PASS, 4 FAIL and 5 GIVE_UP; codes 2 and 4 both give FAIL, so this
     * enum cannot tell them apart, and resultCode must be read when that difference matters. A
     * null code or any unlisted code such as 0 or 6 gives null.
     */
    val result: QuestionSolveResult?
        get() {
            when (resultCode) {
                1 -> return QuestionSolveResult.SOLVE
                2 -> return QuestionSolveResult.FAIL
                3 -> return QuestionSolveResult.PASS
                4 -> return QuestionSolveResult.FAIL
                5 -> return QuestionSolveResult.GIVE_UP
            }
            return null
        }

    /**
     * Compares the raw resultCode rather than result, so one answer with code 2 and another with
     * code 4 are unequal even though both report FAIL.
     */
    override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QLeaningQuestionSolveAnswer) return false

        val o = other as QLeaningQuestionSolveAnswer?

        if (this.answerId != o!!.answerId) return false
        if (this.resultCode != o.resultCode) return false
        if (this.answers != o.answers) return false
        return if (this.fullQuestionImage != o.fullQuestionImage) false else true
    }

    /**
     * Nullable fields contribute 0 when null; the order matches equals.
     */
    override fun hashCode(): Int {
        var result = answerId
        result = 31 * result + if (resultCode != null) resultCode.hashCode() else 0
        result = 31 * result + if (answers != null) answers.hashCode() else 0
        result = 31 * result + if (fullQuestionImage != null) fullQuestionImage!!.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "QLeaningQuestionSolveAnswer(id=$answerId, result=$resultCode, answers=$answers, fullQuestionImage=$fullQuestionImage)"
    }

}
