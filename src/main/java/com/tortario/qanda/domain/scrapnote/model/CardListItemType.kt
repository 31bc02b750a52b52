package com.tortario.qanda.domain.scrapnote.model

enum class CardListItemType {
    REVIEW,
    CARD,
    SECTION
}
