/*
 * Average rating and rank parsed from JSON, both nullable, with the rank kept as a string.
 */
package com.tortario.domain.accounts

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TeacherSatisfactionSummary(
    @SerializedName("average_rating") val average_rating: Float?,
    @SerializedName("rank") val rank: String?,
) : Serializable
