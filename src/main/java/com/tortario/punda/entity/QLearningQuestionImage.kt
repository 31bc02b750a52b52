/*
 * Holds a question's rendering image by id, size and URL. Its height is a String, unlike its Int
 * width, so equality and hash treat height as text, e.g. "100" and "100.0" differ.
 */
package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class QLearningQuestionImage(
    @SerializedName("id") val id: Int,
    @SerializedName("image_width") val imageWidth: Int,
    @SerializedName("image_height") val imageHeight: String,
    @SerializedName("image_url") val imageUrl: String
): Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QLearningQuestionImage) return false

        if (id != other.id) return false
        if (imageWidth != other.imageWidth) return false
        if (imageHeight != other.imageHeight) return false
        if (imageUrl != other.imageUrl) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds id, width, the height string's hash and the URL hash in that order with multiplier
        // 31, matching the fields equals compares.
        var result = id
        result = 31 * result + imageWidth
        result = 31 * result + imageHeight.hashCode()
        result = 31 * result + imageUrl.hashCode()
        return result
    }

    override fun toString(): String {
        return "QLearningQuestionImage(id=$id, width=$imageWidth, height=$imageHeight, imageUrl=$imageUrl)"
    }
}
