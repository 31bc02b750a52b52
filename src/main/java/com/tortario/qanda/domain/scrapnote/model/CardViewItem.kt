package com.tortario.qanda.domain.scrapnote.model

data class CardViewItem(
    val itemType: CardViewItemType,
    var item: Any?
)
