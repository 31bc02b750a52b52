package com.tortario.search.domain.entity

import b.j.f.q.b_2
import java.io.Serializable

/**
 * Popup information and content are each nullable, independently of the other.
 */
data class WebViewStepperPopupInformation(
    @b_2("popupInformation") val stepperPopupInformation: StepperPopupInformation?,
    @b_2("content") val content: StepperPopupContent?,
) : Serializable
