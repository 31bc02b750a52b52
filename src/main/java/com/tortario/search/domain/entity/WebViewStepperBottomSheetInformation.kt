/*
 * Serializable wrapper pairing nullable bottom sheet settings with nullable bottom sheet content,
 * read from the bottom_sheet_information and content keys.
 */
package com.tortario.search.domain.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class WebViewStepperBottomSheetInformation(
    @SerializedName("bottom_sheet_information") val bottomSheetInformation: StepperBottomSheetInformation?,
    @SerializedName("content") val content: StepperBottomSheetContent?,
) : Serializable
