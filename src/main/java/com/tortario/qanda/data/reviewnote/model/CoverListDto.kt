/*
 * Models a serialized list of themed cover groups read from the JSON key content, each cover
 * pairing an id with an image.
 */
package com.tortario.qanda.data.reviewNote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CoverListDto(
    @SerialName("content") val contents: List<ContentDto>
){
    /**
     * One element of the content array; theme and covers must both be present and non-null.
     */
    @Serializable
    data class ContentDto(
        val theme: String,
        val covers: List<CoverDto>,
    )

    @Serializable
    data class CoverDto(
        val id: Long,
        val image: ImageDto,
    )
}
