/*
 * Describes an illustration image by id, pixel size and URL as read from JSON. Equality compares
 * all four fields, and the hash folds in the same fields, so equal instances behave as one key in
 * hash-based collections.
 */
package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class QLearningGenreIllustrationImage(
    @SerializedName("id") val id: Int,
    @SerializedName("image_width") val imageWidth: Int,
    @SerializedName("image_height") val imageHeight: Int,
    @SerializedName("image_url") val imageUrl: String
): Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QLearningGenreIllustrationImage) return false

        if (id != other.id) return false
        if (imageWidth != other.imageWidth) return false
        if (imageHeight != other.imageHeight) return false
        if (imageUrl != other.imageUrl) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the fields in with multiplier 31, e.g. id 1, width 2 and height 3 give
        // 31*(31*1+2)+3 = 1026, then 31*1026 = 31806 plus the URL hash, wrapping on overflow.
        var result = id
        result = 31 * result + imageWidth
        result = 31 * result + imageHeight
        result = 31 * result + imageUrl.hashCode()
        return result
    }

    override fun toString(): String {
        return "QLearningGenreIllustrationImage(id=$id, width=$imageWidth, height=$imageHeight, imageUrl=$imageUrl)"
    }
}
