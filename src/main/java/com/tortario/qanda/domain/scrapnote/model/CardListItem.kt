package com.tortario.qanda.domain.scrapnote.model

data class CardListItem(
        val itemType: CardListItemType,
        var item: Any?
)
