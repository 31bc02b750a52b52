/*
 * Holds a hint image's id, optional URL and pixel size. It overrides no equals, so instances
 * compare by reference.
 */
package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class QLearningHint(
    @SerializedName("id") val id: Int,
    @SerializedName("image_url") val imageUrl:String?,
    @SerializedName("image_width") val imageWidth:Int,
    @SerializedName("image_height") val imageHeight:Int
):Serializable
