/*
 * Serializable bottom sheet settings: flags for showing the sheet and for whether a stepper
 * exists, nullable title, subtitle and button text, and a close button text declared non-null.
 */
package com.tortario.search.domain.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class StepperBottomSheetInformation(
    @SerializedName("show_bottom_sheet")
    val showBottomSheet: Boolean,
    @SerializedName("bottom_sheet_title")
    val bottomSheetTitle: String?,
    @SerializedName("bottom_sheet_subtitle")
    val bottomSheetSubTitle: String?,
    @SerializedName("button_text")
    val buttonText: String?,
    @SerializedName("close_button_text")
    val closeButtonText: String,
    @SerializedName("stepper_exists")
    val stepperExists: Boolean,
) : Serializable
