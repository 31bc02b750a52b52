/*
 * Wraps the list found under the JSON key "curriculum". The key is singular while the property is
 * plural. Equality and hashing delegate to the list, and a missing key leaves it null.
 */
package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class QLearningCurricula : Serializable {
    @SerializedName("curriculum") var curricula: List<QLearningCurriculum>? = null
        private set

    override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QLearningCurricula) return false

        val that = other as QLearningCurricula?

        return if (this.curricula != that!!.curricula) false else true

    }

    override fun hashCode(): Int {
        return if (curricula != null) curricula.hashCode() else 0
    }

    override fun toString(): String {
        return "QLearningCurricula(curricula=$curricula)"
    }
}
