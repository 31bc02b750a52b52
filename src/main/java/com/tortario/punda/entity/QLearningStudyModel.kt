/*
 * Holds the questions to study for a genre. Because questions is mutable, replacing the list
 * changes equality and hash, which matters while an instance sits in a hash-based collection.
 */
package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class QLearningStudyModel(
    @SerializedName("questions")var questions: List<QLearningQuestion>?,
    @SerializedName("genre")val genre: QLearningGenres
):Serializable{
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QLearningStudyModel) return false

        if (questions != other.questions) return false
        if (genre != other.genre) return false

        return true
    }

    override fun hashCode(): Int {
        // A null list contributes 0. The genre's hash is its identity hash, since QLearningGenres
        // keeps default hashing.
        var result = questions?.hashCode() ?: 0
        result = 31 * result + genre.hashCode()
        return result
    }

    override fun toString(): String {
        return "QLearningStudyModel(questions=$questions, genre=$genre)"
    }
}
