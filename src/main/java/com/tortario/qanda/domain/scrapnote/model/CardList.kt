package com.tortario.qanda.domain.scrapnote.model

data class CardList(val page: Int,
                    val size: Int,
                    val next: Boolean,
                    val totalCount: Int,
                    val content: List<CardContent>
) {
    data class CardContent(
            val id: Long,
            val noteId: Long,
            val originalImage: Image,
            val reTouchImage: Image?,
            val displayImageType: DisplayImageType
    )
}
