/*
 * Holds one popular entry of a concept search result as Gson reads it from JSON: a type string
 * plus an optional concept keyword and formula note. Equality, hashing and the string form all
 * cover these three fields.
 */
package com.tortario.domain.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ConceptSearchPopular : Serializable {

    @SerializedName("type")
    var type: String? = null
        private set

    @SerializedName("concept")
    var concept: ConceptSearchKeyword? = null
        private set

    @SerializedName("formula_note")
    var formulaNote: ConceptSearchFormula? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConceptSearchPopular) return false

        if (type != other.type) return false
        if (concept != other.concept) return false
        if (formulaNote != other.formulaNote) return false

        return true
    }

    /**
     * A null field adds 0 to the hash because Kotlin's nullable hashCode returns 0 for null, so
     * two instances with every field null hash alike and also compare equal.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (concept?.hashCode() ?: 0)
        result = 31 * result + (formulaNote?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ConceptSearchPopular(type=$type, concept=$concept, formulaNote=$formulaNote)"
    }


}
