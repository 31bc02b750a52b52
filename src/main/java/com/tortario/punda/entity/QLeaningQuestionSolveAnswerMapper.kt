/*
 * Wraps the list of solve answers found under the JSON key result. Equality and hashing delegate
 * to that list, so element order and each element's equals decide the outcome.
 */
package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class QLeaningQuestionSolveAnswerMapper : Serializable {
    /**
     * This stays null when the key is missing, and a null list is not equal to an empty one.
     */
    @SerializedName("result") var results: List<QLeaningQuestionSolveAnswer>? = null
        private set

    override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QLeaningQuestionSolveAnswerMapper) return false

        val o = other as QLeaningQuestionSolveAnswerMapper?

        return if (this.results != o!!.results) false else true

    }

    override fun hashCode(): Int {
        return if (results != null) results.hashCode() else 0
    }

    override fun toString(): String {
        return "QLeaningQuestionSolveAnswerMapper(result=$results)"
    }
}
