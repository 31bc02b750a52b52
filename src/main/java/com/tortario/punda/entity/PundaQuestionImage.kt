/*
 * Holds one question image decoded from JSON through Gson's SerializedName keys. equals and
 * hashCode cover all four fields, id, width, url and color, so two instances match only when every
 * decoded value matches.
 */
package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PundaQuestionImage : Serializable {
    /**
     * id and width are private and are read only by equals, hashCode and toString.
     */
    @SerializedName("id") private var imageId: Int = 0
    @SerializedName("width") private var width: Int = 0
    /**
     * This is lateinit, so reading it before it is assigned throws; equals, hashCode and toString
     * all read it and fail on an instance whose JSON had no image_url.
     */
    @SerializedName("image_url") lateinit var imageUrl: String
        private set
    @SerializedName("color") var color: String? = null
        private set

    override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PundaQuestionImage) return false

        val questionImage = other as PundaQuestionImage?

        if (this.imageId != questionImage!!.imageId) return false
        if (this.width != questionImage.width) return false
        if (this.imageUrl != questionImage.imageUrl) return false
        if (this.color != questionImage.color) return false

        return true
    }

    /**
     * Fields are folded in the order equals compares them. For id 1 and width 2 the running value
     * is 1, then 31*1+2 = 33, before the url hash and the color hash are mixed in. A null color
     * adds 0.
     */
    override fun hashCode(): Int {
        var result = imageId
        result = 31 * result + width
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + (color?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PundaQuestionImage(id=$imageId, width=$width, imageUrl=$imageUrl, color=$color)"
    }
}
