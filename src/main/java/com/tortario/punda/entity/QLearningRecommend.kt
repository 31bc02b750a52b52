/*
 * Bundles a genre's recommended questions with its concept and its video and concept book contents
 * read from JSON. Equality and hash cover all five fields, and the lists compare element by
 * element in order. The genre compares by reference, because QLearningGenres keeps default
 * equality, so two separately parsed copies of one recommendation are not equal.
 */
package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable


class QLearningRecommend(
    @SerializedName("questions")val questions: List<QLearningQuestion>?,
    @SerializedName("genre")val genre:QLearningGenres,
    @SerializedName("concept")val concept: QLearningConcept,
    @SerializedName("video_contents")val videoContents: List<LearningContent>,
    @SerializedName("concept_book_contents")val conceptBookContents: List<LearningContent>
):Serializable{
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QLearningRecommend) return false

        if (questions != other.questions) return false
        if (genre != other.genre) return false
        if (concept != other.concept) return false
        if (videoContents != other.videoContents) return false
        if (conceptBookContents != other.conceptBookContents) return false

        return true
    }

    override fun hashCode(): Int {
        // A null questions list contributes 0 while an empty list contributes 1. Equals also keeps
        // null and empty apart.
        var result = questions?.hashCode() ?: 0
        result = 31 * result + genre.hashCode()
        result = 31 * result + concept.hashCode()
        result = 31 * result + videoContents.hashCode()
        result = 31 * result + conceptBookContents.hashCode()
        return result
    }


    override fun toString(): String {
        // Labels conceptBookContents as bookContents in the output.
        return "QLearningRecommend(questions=$questions, genre=$genre, concept=$concept, videoContents=$videoContents, bookContents=$conceptBookContents)"
    }

}
