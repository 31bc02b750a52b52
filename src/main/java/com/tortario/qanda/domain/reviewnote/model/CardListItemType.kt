/*
 * Lists REVIEW, CARD and SECTION, the tags used as CardListItem.itemType.
 */
package com.tortario.qanda.domain.reviewNote.model

enum class CardListItemType {
    REVIEW,
    CARD,
    SECTION
}
