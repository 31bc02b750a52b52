package com.tortario.search.domain.entity

import b.j.f.q.b_2
import java.io.Serializable

/**
 * closeButtonText and both flags are required; title, subtitle and buttonText may be null.
 */
data class StepperBottomSheetInformation(
    @b_2("show_bottom_sheet")
    val showBottomSheet: Boolean,
    @b_2("bottom_sheet_title")
    val bottomSheetTitle: String?,
    @b_2("bottom_sheet_subtitle")
    val bottomSheetSubTitle: String?,
    @b_2("button_text")
    val buttonText: String?,
    @b_2("close_button_text")
    val closeButtonText: String,
    @b_2("stepper_exists")
    val stepperExists: Boolean,
) : Serializable
