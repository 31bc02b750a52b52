/*
 * A concept with an Int id, a required name, an optional genres list and an optional illustration,
 * decoded from JSON. QLearningCheeseSection holds a list of these. Equality covers all four fields
 * and compares genres element by element.
 */
package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class QLearningCheeseConcept : Serializable {
    @SerializedName("id") var conceptId: Int = 0
        private set
    /**
     * name is lateinit, so equals, hashCode and toString throw when the JSON had no name.
     */
    @SerializedName("name") lateinit var name: String
        private set
    @SerializedName("genres") var genres: List<QLearningGenres>? = null
        private set
    @SerializedName("illustration") var illustration: QLearningGenreIllustrationImage? = null
        private set

    override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QLearningCheeseConcept) return false

        val that = other as QLearningCheeseConcept?

        if (this.conceptId != that!!.conceptId) return false
        if (this.name != that.name) return false
        if (this.genres != that.genres) return false
        return if (this.illustration != that.illustration) false else true

    }

    override fun hashCode(): Int {
        var result = conceptId
        result = 31 * result + name.hashCode()
        // A null genres list or a null illustration contributes 0.
        result = 31 * result + if (genres != null) genres.hashCode() else 0
        result = 31 * result + if (illustration != null) illustration.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "QLearningCheeseConcept(id=$conceptId, name=$name, genres=$genres, illustration=$illustration)"
    }
}
