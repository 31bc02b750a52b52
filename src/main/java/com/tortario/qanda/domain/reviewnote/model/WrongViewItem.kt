/*
 * Pairs an optional selected CardDetailReason with an optional ReviewReason.
 */
package com.tortario.qanda.domain.reviewNote.model

data class WrongViewItem(
    // nullable
    val selectedReason: CardDetailReason?,

    // nullable
    val reviewReason: ReviewReason?
)
