/*
 * Tags an untyped item with a CardListItemType.
 */
package com.tortario.qanda.domain.reviewNote.model

/**
 * Because item is Any?, readers need itemType to decide how to cast it.
 */
data class CardListItem(
    val itemType: CardListItemType,
    var item: Any?
)
