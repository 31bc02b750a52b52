package com.tortario.qanda.domain.scrapnote.model

data class CardResponse(
        var cardId: Long,
        val isFirstCard: Boolean
)
