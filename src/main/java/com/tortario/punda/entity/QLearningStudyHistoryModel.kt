/*
 * Groups a genre's question histories with the genre itself. Equality needs equal histories in the
 * same order and the same genre instance, since QLearningGenres compares by reference.
 */
package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class QLearningStudyHistoryModel(
    @SerializedName("histories")val histories: List<QLearningQuestionHistory>?,
    @SerializedName("genre")val genre:QLearningGenres
):Serializable{

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QLearningStudyHistoryModel) return false

        if (histories != other.histories) return false
        if (genre != other.genre) return false

        return true
    }

    override fun hashCode(): Int {
        // A null histories list contributes 0 and an empty one contributes 1, matching equals,
        // which also tells null and empty apart.
        var result = histories?.hashCode() ?: 0
        result = 31 * result + genre.hashCode()
        return result
    }

    override fun toString(): String {
        return "QLearningStudyHistoryModel(histories=$histories, genre=$genre)"
    }
}
