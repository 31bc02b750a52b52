/*
 * One page of notes decoded from JSON: paging fields, a next flag, and each note's cover, with
 * snake_case keys mapped to Kotlin names through SerialName.
 */
package com.tortario.qanda.data.reviewNote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NoteListDto(
    val page : Int,
    val size : Int,
    @SerialName("content") val contents : List<NoteContentDto>,
    val next: Boolean
){
    @Serializable
    data class NoteContentDto(
        val id : Long,
        val title : String,
        @SerialName("note_cover") val noteCover : NoteCoverDto,
    )
    /**
     * Only backgroundImageUrl may be null; the other cover fields have no defaults, so they must
     * be in the JSON.
     */
    @Serializable
    data class NoteCoverDto(
        val id : Long,
        val theme : String,
        @SerialName("image_url") val imageUrl : String,
        @SerialName("background_image_url") val backgroundImageUrl : String?
    )
}
