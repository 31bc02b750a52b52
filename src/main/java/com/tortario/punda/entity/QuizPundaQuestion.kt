/*
 * A quiz question as parsed by Gson, whose raw answer type is exposed only through a mapped enum.
 */
package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class QuizPundaQuestion(
    @SerializedName("id") var id: Int,
    @SerializedName("answer_type") private var answerType: Int,
    @SerializedName("rendering_image") var image: PundaQuestionImage?,
    @SerializedName("choices") var choices: List<QuestionChoice>,
    @SerializedName("full_question_image_key") var fullQuestionImageKey: String
) : Serializable {

    /**
     * Compares the stored int with each AnswerType's type code in turn. Any unmatched value falls
     * back to CHOICE rather than throwing.
     */
    fun getAnswerType() = when (answerType) {
        AnswerType.CHOICE.type -> AnswerType.CHOICE
        AnswerType.WRITE.type -> AnswerType.WRITE
        AnswerType.MULTIPLE_CHOICE.type -> AnswerType.MULTIPLE_CHOICE
        AnswerType.MULTIPLE_WRITE.type -> AnswerType.MULTIPLE_WRITE
        else -> AnswerType.CHOICE
    }

    /**
     * Null when no rendering image was present.
     */
    fun getRenderingImageUrl(): String? = image?.imageUrl

}
