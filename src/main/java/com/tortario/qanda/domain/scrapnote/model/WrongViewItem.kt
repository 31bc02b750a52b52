/*
 * Holds an optional selected card reason together with the optional full review reason data.
 */
package com.tortario.qanda.domain.scrapnote.model

data class WrongViewItem(
    val selectedReason: CardDetailReason?,
    val reviewReason: ReviewReason?
)
