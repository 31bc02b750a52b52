package com.tortario.qanda.domain.scrapnote.model

data class CardImageViewItem(
        val originalImage: Image?,
        val reTouchImage: Image?,
        val displayImageType: DisplayImageType
)
