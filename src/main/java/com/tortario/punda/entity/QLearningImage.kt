/*
 * Holds an image URL with its pixel size. Equality covers all three fields and treats two null
 * URLs as equal, and the hash maps a null URL to 0 so it stays consistent with equals.
 */
package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class QLearningImage(
    @SerializedName("image_url") val imageUrl:String?,
    @SerializedName("image_width") val imageWidth:Int,
    @SerializedName("image_height") val imageHeight:Int
):Serializable{
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QLearningImage) return false

        if (imageUrl != other.imageUrl) return false
        if (imageWidth != other.imageWidth) return false
        if (imageHeight != other.imageHeight) return false

        return true
    }

    override fun hashCode(): Int {
        // With a null URL the hash starts at 0, so a 2 by 3 image hashes to 31*(31*0+2)+3 = 65.
        var result = imageUrl?.hashCode() ?: 0
        result = 31 * result + imageWidth
        result = 31 * result + imageHeight
        return result
    }

    override fun toString(): String {
        return "QLearningImage(imageUrl=$imageUrl, image_width=$imageWidth, image_height=$imageHeight)"
    }
}
