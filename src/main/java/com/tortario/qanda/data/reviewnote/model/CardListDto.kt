/*
 * Models one page of card results: page number and size, whether a next page exists, the total
 * count, and this page's cards, each with its note id, original image, optional retouched image
 * and display image type.
 */
package com.tortario.qanda.data.reviewNote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable

data class CardListDto(
    val page: Int,
    val size: Int,
    val next: Boolean,
    @SerialName("total_count") val totalCount: Int,
    val content: List<CardContentDto>
) {
    @Serializable
    data class CardContentDto(
        val id: Long,
        @SerialName("note_id") val noteId: Long,
        @SerialName("original_image") val originalImage: ImageDto,
        @SerialName("retouched_image") val reTouchImage: ImageDto?,
        @SerialName("display_image_type") val displayImageType: DisplayImageTypeDto
    )
}
