/*
 * A section with an id, a name, an index name and an optional list of concepts.
 * QLearningCurriculum holds a list of sections, giving a curriculum, section, concept and genre
 * nesting. equals on a section therefore descends through its whole concept list.
 */
package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class QLearningCheeseSection : Serializable {
    @SerializedName("id") var sectionId: Int = 0
        private set
    /**
     * name and indexName are both lateinit and are read in equals, hashCode and toString, so both
     * JSON keys must be present.
     */
    @SerializedName("name") lateinit var name: String
        private set
    @SerializedName("concepts") var concepts: List<QLearningCheeseConcept>? = null
        private set
    @SerializedName("index_name") lateinit var indexName: String
        private set


    override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QLearningCheeseSection) return false

        val that = other as QLearningCheeseSection?

        if (this.sectionId != that!!.sectionId) return false
        if (this.name != that.name) return false
        if (this.concepts != that.concepts) return false
        return if (this.indexName != that.indexName) false else true

    }

    override fun hashCode(): Int {
        var result = sectionId
        result = 31 * result + name.hashCode()
        result = 31 * result + if (concepts != null) concepts.hashCode() else 0
        result = 31 * result + indexName.hashCode()
        return result
    }

    override fun toString(): String {
        return "QLearningCheeseSection(id=$sectionId, name=$name, concepts=$concepts, indexName=$indexName)"
    }
}
