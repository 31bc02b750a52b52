/*
 * Holds an answer's explanations: an image explanation as a list of chat models, plus video and
 * formula explanation strings. Only imageExplanation is readable from outside; id, video and
 * formula are private and appear only in equals, hashCode and toString. Equality covers all four
 * fields.
 */
package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class QLearningAnswer : Serializable {
    // 정답의 id
    @SerializedName("id") private var answerId: Long = 0

    // 이미지 해설
    @SerializedName("image_explanation") var imageExplanation: List<QLearningAnswerChatModel>? = null
        private set

    // 동영상 해설
    @SerializedName("video_explanation") private var videoExplanation: String? = null

    // 수식 설명
    @SerializedName("formula_explanation") private var formulaExplanation: String? = null

    override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QLearningAnswer) return false

        val that = other as QLearningAnswer?

        if (this.answerId != that!!.answerId) return false
        if (this.imageExplanation != that.imageExplanation) return false
        if (this.videoExplanation != that.videoExplanation) return false
        return if (this.formulaExplanation != that.formulaExplanation) false else true

    }

    override fun hashCode(): Int {
        var result = answerId.hashCode()
        // Each null explanation contributes 0, so an answer with no explanations hashes to
        // 31*31*31 times the id hash.
        result = 31 * result + if (imageExplanation != null) imageExplanation.hashCode() else 0
        result = 31 * result + if (videoExplanation != null) videoExplanation.hashCode() else 0
        result = 31 * result + if (formulaExplanation != null) formulaExplanation.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "QLearningAnswer(id=$answerId, imageExplanation=$imageExplanation, videoExplanation=$videoExplanation, formula_explanation=$formulaExplanation)"
    }
}
