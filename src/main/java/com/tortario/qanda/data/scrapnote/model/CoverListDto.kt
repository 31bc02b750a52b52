/*
 * Serializable shape of a cover list response, whose JSON "content" array groups covers by theme,
 * each cover with an id and image.
 */
package com.tortario.qanda.data.scrapnote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CoverListDto(
    @SerialName(value = "content")
    val contents: List<ContentDto>
) {

    @Serializable
    data class ContentDto(
        val theme: String,
        val covers: List<CoverDto>
    )

    @Serializable
    data class CoverDto(
        val id: Long,
        val image: ImageDto
    )
}
