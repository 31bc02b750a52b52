/*
 * A concept identified by a String id, with a private curriculum name and a readable name; all
 * three are lateinit and take part in equality and hashing.
 */
package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class QLearningConcept : Serializable {
    /**
     * This id is a String, unlike the Int conceptId of QLearningCheeseConcept.
     */
    @SerializedName("id") lateinit var id: String
        private set
    @SerializedName("curriculum_name") private lateinit var curriculumName: String
    @SerializedName("name") lateinit var name: String
        private set

    override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QLearningConcept) return false

        val that = other as QLearningConcept?

        if (this.id != that!!.id) return false
        if (this.curriculumName != that.curriculumName) return false
        return if (this.name != that.name) false else true

    }

    /**
     * Combines the three string hashes in equals order, so reading any unassigned one throws here.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + curriculumName.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }

    override fun toString(): String {
        return "QLearningConcept(id=$id, curriculum_name=$curriculumName, name=$name)"
    }
}
