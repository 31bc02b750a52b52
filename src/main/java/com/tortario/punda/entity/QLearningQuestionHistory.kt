/*
 * Pairs a question with its history id, numeric result, per-answer history and a full question
 * image; every field except the question is nullable. Equality and hash cover all five fields, so
 * they also depend on every field of the nested QLearningQuestion, including its mutable answer
 * state.
 */
package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class QLearningQuestionHistory(
    @SerializedName("id") val id:Int?,
    @SerializedName("result") val result: Int?,
    @SerializedName("answers") val answers: List<QuestionSolveAnswerHistory>?,
    @SerializedName("question") val question: QLearningQuestion,
    @SerializedName("full_question_image")val fullQuestionImage: QLearningFullQuestionImage?
):Serializable
{
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QLearningQuestionHistory) return false

        if (id != other.id) return false
        if (result != other.result) return false
        if (answers != other.answers) return false
        if (question != other.question) return false
        if(fullQuestionImage != other.fullQuestionImage) return false

        return true
    }

    override fun hashCode(): Int {
        // The local is named result1 because result is a property here. In the next step, result
        // still means the property, which gets folded in.
        var result1 = id?.hashCode() ?: 0
        result1 = 31 * result1 + (result?.hashCode() ?: 0)
        result1 = 31 * result1 + (answers?.hashCode() ?: 0)
        result1 = 31 * result1 + question.hashCode()
       result1 = 31 * result1 + (fullQuestionImage?.hashCode() ?: 0)
        return result1
    }

    override fun toString(): String {
        return "QLearningQuestionHistory(id=$id, result=$result, answers=$answers, question=$question, fullQuestionImage=$fullQuestionImage)"
    }
}
