/*
 * Wraps the single nullable next_set_exists flag from JSON, with equality and hashing on that flag
 * alone; null, true and false are three distinct values.
 */
package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class QLeaningQuestionNextExists(@SerializedName("next_set_exists") val nextSetExists: Boolean?) : Serializable {
    override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QLeaningQuestionNextExists) return false

        val nextExists = other as QLeaningQuestionNextExists?

        return if (this.nextSetExists != nextExists!!.nextSetExists) false else true

    }

    override fun hashCode(): Int {
        // true and false take Boolean's own hash values, while null gives 0.
        return if (nextSetExists != null) nextSetExists.hashCode() else 0
    }

    override fun toString(): String {
        return "QLeaningQuestionNextExists(nextSetExists=$nextSetExists)"
    }
}
