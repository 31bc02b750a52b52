/*
 * Maps snake_case JSON keys onto camera mode fields for kotlinx.serialization, and also implements
 * java.io.Serializable so instances can go through Java serialization.
 */
package com.tortario.qanda.domain.common.model

import com.tortario.qanda.domain.locale.model.AppLocale
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CameraModeResponse(
    @SerialName("title") var title: String? = null,
    @SerialName("content") var content: String? = null,
    @SerialName("preview_title") var previewTitle: String? = null,
    @SerialName("preview_content") var previewContent: String? = null,
    @SerialName("grade_category") var gradeCategory: Int = 1,

    @SerialName("locale") var locale: String = AppLocale.KOREAN.locale,
    @SerialName("object_id") val objectId: Int?,
    @SerialName("image_key") var imageKey: String,
    @SerialName("image_preview_key") var imagePreviewKey: String?,
    @SerialName("mode") val mode: Int

) : java.io.Serializable
