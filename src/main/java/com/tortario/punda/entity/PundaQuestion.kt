/*
 * Models one question as Gson reads it from JSON, including its rendering image, classification
 * lists, counts and the user's history, and it is Serializable so it can be passed whole. The raw
 * answer code and the solution flag stay private and are exposed only through derived accessors. A
 * locally tracked solved flag sits beside the JSON fields.
 */
package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PundaQuestion(
      @SerializedName("id") var id: Int,
      @SerializedName("answer_type") private var answerType: Int,
      @SerializedName("rendering_image") var image: PundaQuestionImage?,
      @SerializedName("genres") var genres: List<PundaQuestionGenre>,
      @SerializedName("tags") var tags: List<PundaTag>,
      @SerializedName("choices") var choices: List<QuestionChoice>,
      @SerializedName("like_count") var likeCount: Int,
      @SerializedName("user_count") var userCount: Int,
      @SerializedName("liked") var liked: Int,
      @SerializedName("correct_rate") var correct_rate: Int,
      @SerializedName("comment_count") var comment_count: Int,
      @SerializedName("source") var source: String,
      @SerializedName("full_question_image_key") var fullQuestionImageKey: String,
      @SerializedName("last_history_id") var lastHistoryId: Int?,
      @SerializedName("average") var solveTime: PundaQuestionAverageSolveTime?,
      @SerializedName("fail_count") var failCount: Int,
      @SerializedName("homework_comment") var trackHomeWork: TrackHomeWork?,
      @SerializedName("user_solution_exists") private var userSolutionExists: Boolean
) : Serializable {
    @JvmField
    var solved = false
    /** Whether track making may drop this question from a new track (TrackMakingQuestionListActivity). */
    @SerializedName("selectable") var isSelectable: Boolean = false
    /**
     * Exposes the private flag read-only.
     */
    val isUserSolutionExists get() = userSolutionExists
    fun isSolved() = solved
    fun setSolved(solved: Boolean) {
        this.solved = solved
    }

    /**
     * Returns null when no rendering image is present.
     */
    fun getImageUrl(): String? {
        return image?.imageUrl
    }

    // Unknown type codes fall back to CHOICE
    fun getAnswerType(): AnswerType {
        // Matches the raw code against each AnswerType's type, so a code of 3 returns
        // MULTIPLE_CHOICE and a code of 9 returns CHOICE.
        return when (answerType) {
            AnswerType.CHOICE.type -> AnswerType.CHOICE
            AnswerType.WRITE.type -> AnswerType.WRITE
            AnswerType.MULTIPLE_CHOICE.type -> AnswerType.MULTIPLE_CHOICE
            AnswerType.MULTIPLE_WRITE.type -> AnswerType.MULTIPLE_WRITE
            else -> AnswerType.CHOICE
        }
    }

}
