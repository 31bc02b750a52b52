package com.tortario.search.domain.entity

import b.j.f.q.b_2
import java.io.Serializable

/**
 * The highlight index and length are unchecked Ints, and popupSubtitle may be null; no range is
 * enforced here.
 */
data class StepperPopupInformation(
    @b_2("show_popup") val showPopup: Boolean,
    @b_2("popup_title") val popupTitle: String?,
    @b_2("popup_subtitle") val popupSubtitle: String?,
    @b_2("subtitle_highlight_index") val subtitleHighlightIndex: Int,
    @b_2("subtitle_highlight_length") val subtitleHighlightLength: Int,
    @b_2("button_text") val buttonText: String,
    @b_2("close_button_text") val closeButtonText: String,
) : Serializable
