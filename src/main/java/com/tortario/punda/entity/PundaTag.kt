/*
 * Represents a tag decoded from JSON id and name, plus an isChecked flag that has no JSON key and
 * is set from code. Equality and hashing include that flag.
 */
package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PundaTag : Serializable {
    @SerializedName("id") var tagId: Int = 0
        private set
    @SerializedName("name") lateinit var tagName: String
        private set
    /**
     * Because isChecked takes part in equals and hashCode, toggling it changes both, so a tag used
     * as a hash key or set member under one state is not found after the flag flips.
     */
    var isChecked: Boolean = false

    override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PundaTag) return false

        val pundaTag = other as PundaTag?

        if (this.tagId != pundaTag!!.tagId) return false
        if (this.tagName != pundaTag.tagName) return false
        return if (this.isChecked != pundaTag.isChecked) false else true
    }

    override fun hashCode(): Int {
        var result = tagId
        result = 31 * result + tagName.hashCode()
        // A checked tag contributes 1 and an unchecked one contributes 0.
        result = 31 * result + if (isChecked) 1 else 0
        return result
    }

    override fun toString(): String {
        return "PundaTag(id=$tagId, name=$tagName, isChecked=$isChecked)"
    }
}
