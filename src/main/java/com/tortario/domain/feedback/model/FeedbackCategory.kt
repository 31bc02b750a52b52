/*
 * Gson-mapped, serializable feedback category record with a numeric id, a nullable key and a
 * required title.
 */
package com.tortario.domain.feedback.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class FeedbackCategory(
    @SerializedName("id")
    var id: Int,
    @SerializedName("key")
    var key: String?,
    @SerializedName("title")
    var title: String
) : Serializable
