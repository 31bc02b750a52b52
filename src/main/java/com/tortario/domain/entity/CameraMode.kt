/*
 * One camera mode entry from JSON, with title, content and preview texts, a grade category, a
 * locale, an optional object id, image keys and a numeric mode.
 */
package com.tortario.domain.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only grade_category, locale, image_key and mode are non-null; every other field may be absent.
 */
data class CameraMode(
    @SerializedName("title") val title: String?,
    @SerializedName("content") val content: String?,
    @SerializedName("preview_title") val preview_title: String?,
    @SerializedName("preview_content") val preview_content: String?,
    @SerializedName("grade_category") val grade_category: Int,
    @SerializedName("locale") val locale: String,
    @SerializedName("object_id") val object_id: Int?,
    @SerializedName("image_key") val image_key: String,
    @SerializedName("image_preview_key") val image_preview_key: String?,
    @SerializedName("mode") val mode: Int,
) : Serializable
