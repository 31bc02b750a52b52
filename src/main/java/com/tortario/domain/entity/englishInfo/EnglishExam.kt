/*
 * English exam option read by Gson from the exam endpoint; isFirst and isClicked are mutable flags
 * with no JSON name.
 */
package com.tortario.domain.entity.englishInfo

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class EnglishExam(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String?,
    @SerializedName("popular")
    val popular: Boolean,
    var isFirst: Boolean = false,
    var isClicked: Boolean = false
): Serializable
