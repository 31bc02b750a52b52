/*
 * Models one page of cards together with its paging fields.
 */
package com.tortario.qanda.domain.reviewNote.model

/**
 * Every field has a default, so CardList() gives page 0, size 0, next false and null content.
 */
data class CardList(
    val page: Int = 0,
    val size: Int = 0,
    val next: Boolean = false,
    val totalCount: Int = 0,
    val content: List<CardContent>? = null,
) {

    /**
     * Here originalImage is non-null, unlike in CardDetailContent.
     */
    data class CardContent(
        val id: Long,
        val noteId: Long,
        val originalImage: Image,
        val reTouchImage: Image?,
        val displayImageType: DisplayImageType
    )
}
