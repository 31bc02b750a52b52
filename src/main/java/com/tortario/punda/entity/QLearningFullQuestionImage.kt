/*
 * Holds the image key that Gson reads from "image_key". Equality and hash depend only on that key,
 * so two instances whose keys are equal, or both null, compare equal.
 */
package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class QLearningFullQuestionImage(@SerializedName("image_key") val imageKey:String? = null):Serializable{
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QLearningFullQuestionImage) return false

        if (imageKey != other.imageKey) return false

        return true
    }

    override fun hashCode(): Int {
        return imageKey?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "QLearningFullQuestionImage(imageKey=$imageKey)"
    }
}
