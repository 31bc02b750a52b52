/*
 * Wraps a nullable list of nullable reason strings. Two instances are equal when both lists are
 * null or hold equal strings in the same order, and a null list hashes to 0.
 */
package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class QLearningReasons(
    @SerializedName("reasons")val reasons:List<String?>?
):Serializable{

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QLearningReasons) return false

        if (reasons != other.reasons) return false

        return true
    }

    override fun hashCode(): Int {
        return reasons?.hashCode() ?: 0
    }


    override fun toString(): String {
        return "QLearningReasons(reasons=$reasons)"
    }
}
