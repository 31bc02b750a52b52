package com.tortario.search.domain.entity

import b.j.f.q.b_2
import java.io.Serializable

/**
 * Information and content are each nullable, independently of the other.
 */
data class WebViewStepperBottomSheetInformation(
    @b_2("bottom_sheet_information") val bottomSheetInformation: StepperBottomSheetInformation?,
    @b_2("content") val content: StepperBottomSheetContent?,
) : Serializable
