/*
 * Holds a mutable card id and whether this is the first card.
 */
package com.tortario.qanda.domain.reviewNote.model

data class CardResponse(
    var cardId: Long,
    val isFirstCard: Boolean,
)
