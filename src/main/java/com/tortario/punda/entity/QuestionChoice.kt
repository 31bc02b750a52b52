package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class QuestionChoice(
    @SerializedName("id") var id: Int,
    @SerializedName("is_answer") var isAnswer: Boolean,
    @SerializedName("select_rate") var selectRate: Int,
    @SerializedName("images") var images: MutableList<PundaQuestionImage>?,
    @SerializedName("text") var text: String?,
    @SerializedName("is_text") var isText: Boolean,
    var isHidden: Boolean
) : Serializable {

    // URL of the last image whose color matches; null if none matches
    val darkGrayImageUrl: String?
        get() {
            return images?.lastOrNull { image -> image.color?.contains("#4a4a4a") == true }?.imageUrl
        }
    /**
     * Follows the same rule as darkGrayImageUrl and is null when images is null or none matches. The color
     * match is a case-sensitive substring test, so "#FFFFFF" would not match.
     */
    val whiteImageUrl: String?
        get() {
            return images?.lastOrNull { image -> image.color?.contains("#ffffff") == true }?.imageUrl
        }
}
