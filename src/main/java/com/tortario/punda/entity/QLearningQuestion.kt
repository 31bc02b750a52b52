/*
 * Models one question as Gson reads it, plus client-side state: answer, elapsed time, skip type,
 * scored answer and original position. Those fields have no SerializedName, so Gson maps them by
 * their field names if they appear. resolveAnswerType turns the numeric answer_type into an
 * AnswerType. Equality and hash cover every field, mutable ones included. So changing answer,
 * scrapped, difficulty or elapsed after using an instance as a HashSet element or HashMap key
 * makes it unreachable there. Genres inside the list compare by reference, because QLearningGenres
 * keeps default equality.
 */
package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class QLearningQuestion(
    @SerializedName("id") val id: Int,
    @SerializedName("source") val source: String,
    @SerializedName("context_title") val contextTitle: String? = null,
    @SerializedName("answer_type") val answerTypeCode: Int,
    @SerializedName("genres") var genres: List<QLearningGenres>?,
    @SerializedName("choices") val choices: List<QuestionChoice>,
    @SerializedName("correct_rate") val correctRate: Int,
    @SerializedName("difficulty") var difficulty: String?,
    @SerializedName("scrapped") var scrapped: Boolean,
    @SerializedName("rendering_image") val image: QLearningQuestionImage,
    @SerializedName("full_question_image") var fullQuestionImage: QLearningFullQuestionImage? = null,
    var answer: String?,
    var elapsed: Long?,
    var skipType: Int?,
    var scoredAnswer: QLeaningQuestionSolveAnswer? = null,
    var originIndex: Int = 0
) : Serializable {

    /**
     * Reads the rendering image's URL on each access instead of storing a copy.
     */
    val renderingImageUrl get() = image.imageUrl

    /**
     * Checks the code against CHOICE, WRITE, MULTIPLE_CHOICE and MULTIPLE_WRITE in that order. Any
     * code that matches none of them falls back to CHOICE instead of failing.
     */
    fun resolveAnswerType(): AnswerType = when (answerTypeCode) {
        AnswerType.CHOICE.type -> AnswerType.CHOICE
        AnswerType.WRITE.type -> AnswerType.WRITE
        AnswerType.MULTIPLE_CHOICE.type -> AnswerType.MULTIPLE_CHOICE
        AnswerType.MULTIPLE_WRITE.type -> AnswerType.MULTIPLE_WRITE
        else -> AnswerType.CHOICE
    }

    /**
     * Compares every field, including recorded answer, elapsed time and origin index. Two copies
     * of the same question answered differently are therefore not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QLearningQuestion) return false

        if (id != other.id) return false
        if (source != other.source) return false
        if (contextTitle != other.contextTitle) return false
        if (answerTypeCode != other.answerTypeCode) return false
        if (genres != other.genres) return false
        if (choices != other.choices) return false
        if (correctRate != other.correctRate) return false
        if (difficulty != other.difficulty) return false
        if (scrapped != other.scrapped) return false
        if (image != other.image) return false
        if (fullQuestionImage != other.fullQuestionImage) return false
        if (answer != other.answer) return false
        if (elapsed != other.elapsed) return false
        if (skipType != other.skipType) return false
        if (scoredAnswer != other.scoredAnswer) return false
        if (originIndex != other.originIndex) return false

        return true
    }

    /**
     * Mirrors equals field by field with multiplier 31, mapping each null to 0 and scrapped to 1
     * or 0. Equal questions therefore hash equally, and mutating any field changes the hash.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + source.hashCode()
        result = 31 * result + (contextTitle?.hashCode() ?: 0)
        result = 31 * result + answerTypeCode
        result = 31 * result + (genres?.hashCode() ?: 0)
        result = 31 * result + choices.hashCode()
        result = 31 * result + correctRate
        result = 31 * result + (difficulty?.hashCode() ?: 0)
        result = 31 * result + (if (scrapped) 1 else 0)
        result = 31 * result + image.hashCode()
        result = 31 * result + (fullQuestionImage?.hashCode() ?: 0)
        result = 31 * result + (answer?.hashCode() ?: 0)
        result = 31 * result + (elapsed?.hashCode() ?: 0)
        result = 31 * result + (skipType?.hashCode() ?: 0)
        result = 31 * result + (scoredAnswer?.hashCode() ?: 0)
        result = 31 * result + originIndex
        return result
    }

    /**
     * Lists every field for logging. The labels questionId, answerType and correct_rate differ
     * from the property names id, answerTypeCode and correctRate.
     */
    override fun toString(): String {
        return "QLearningQuestion(" +
                "questionId=$id, " +
                "source=$source, " +
                "contextTitle=$contextTitle, " +
                "answerType=$answerTypeCode, " +
                "genres=$genres, " +
                "choices=$choices, " +
                "correct_rate=$correctRate, " +
                "difficulty=$difficulty, " +
                "scrapped=$scrapped, " +
                "image=$image, " +
                "fullQuestionImage=$fullQuestionImage, " +
                "answer=$answer, " +
                "elapsed=$elapsed, " +
                "skipType=$skipType, " +
                "scoredAnswer=$scoredAnswer, " +
                "originIndex=$originIndex" +
                ")"
    }
}
