/*
 * Describes one page of notes decoded from JSON: page number, size, the notes in content and a
 * next flag. Each note nests a cover with an id, theme and image URLs.
 */
package com.tortario.qanda.data.scrapnote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NoteListDto(
    @SerialName("page")
    val page: Int,
    @SerialName("size")
    val size: Int,
    @SerialName("content")
    val contents: List<NoteContentDto>,
    @SerialName("next")
    val next: Boolean,
) {

    @Serializable
    data class NoteContentDto(
        @SerialName("id")
        val id: Long,
        @SerialName("title")
        val title: String,
        @SerialName("note_cover")
        val noteCover: NoteCoverDto,
    )

    /**
     * backgroundImageUrl alone accepts a JSON null; every other cover field must hold a value.
     */
    @Serializable
    data class NoteCoverDto(
        @SerialName("id")
        val id: Long,
        @SerialName("theme")
        val theme: String,
        @SerialName("image_url")
        val imageUrl: String,
        @SerialName("background_image_url")
        val backgroundImageUrl: String?,
    )
}
