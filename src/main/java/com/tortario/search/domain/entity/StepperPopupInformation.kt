/*
 * Serializable popup settings: a show flag, a nullable title and subtitle, an integer index and
 * length named for subtitle highlighting, and button and close texts declared non-null. Each field
 * is bound to a snake_case JSON key.
 */
package com.tortario.search.domain.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class StepperPopupInformation(
    @SerializedName("show_popup") val showPopup: Boolean,
    @SerializedName("popup_title") val popupTitle: String?,
    @SerializedName("popup_subtitle") val popupSubtitle: String?,
    @SerializedName("subtitle_highlight_index") val subtitleHighlightIndex: Int,
    @SerializedName("subtitle_highlight_length") val subtitleHighlightLength: Int,
    @SerializedName("button_text") val buttonText: String,
    @SerializedName("close_button_text") val closeButtonText: String,
) : Serializable
