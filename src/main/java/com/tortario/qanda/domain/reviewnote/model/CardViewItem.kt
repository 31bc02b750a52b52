/*
 * Tags an untyped, mutable payload with the CardViewItemType that describes it.
 */
package com.tortario.qanda.domain.reviewNote.model

data class CardViewItem(
    val itemType: CardViewItemType,
    var item: Any?
)
