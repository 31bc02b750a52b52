/*
 * Gson-mapped rating summary made of a nullable average rating and a nullable rank string.
 */
package com.tortario.domain.teacher.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class TeacherSatisfactionSummary(
    @SerializedName("average_rating")
    val average_rating: Float?,
    @SerializedName("rank")
    val rank: String?
) : Serializable
