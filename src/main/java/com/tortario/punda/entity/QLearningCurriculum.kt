/*
 * A curriculum with an id, a name, an optional grade category, an optional sections list and an
 * isClicked flag that has no JSON key and is set from code. Equality and hashing include isClicked
 * and the whole nested sections tree.
 */
package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class QLearningCurriculum : Serializable {
    @SerializedName("id") var curriculumId: Int = 0
        private set
    @SerializedName("name") lateinit var name: String
        private set
    @SerializedName("grade_category") var gradeCategory: String? = null
        private set
    @SerializedName("sections") var sections: List<QLearningCheeseSection>? = null
        private set
    /**
     * Flipping isClicked changes both equals and hashCode, so a curriculum stored as a hash key or
     * set member is not found again after the flag changes.
     */
    var isClicked: Boolean = false

    override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QLearningCurriculum) return false

        val that = other as QLearningCurriculum?

        if (this.curriculumId != that!!.curriculumId) return false
        if (this.name != that.name) return false
        if (this.gradeCategory != that.gradeCategory) return false
        if (this.sections != that.sections) return false
        return if (this.isClicked != that.isClicked) false else true

    }

    override fun hashCode(): Int {
        var result = curriculumId
        result = 31 * result + name.hashCode()
        result = 31 * result + if (gradeCategory != null) gradeCategory.hashCode() else 0
        result = 31 * result + if (sections != null) sections.hashCode() else 0
        // A clicked curriculum contributes 1 and an unclicked one contributes 0.
        result = 31 * result + if (isClicked) 1 else 0
        return result
    }

    override fun toString(): String {
        return "QLearningCurriculum(id=$curriculumId, name=$name, gradeCategory=$gradeCategory, sections=$sections, isClicked=$isClicked)"
    }
}
