/*
 * Serializable wrapper pairing nullable popup settings and content; the settings use the camelCase
 * key popupInformation.
 */
package com.tortario.search.domain.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class WebViewStepperPopupInformation(
    @SerializedName("popupInformation") val stepperPopupInformation: StepperPopupInformation?,
    @SerializedName("content") val content: StepperPopupContent?,
) : Serializable
