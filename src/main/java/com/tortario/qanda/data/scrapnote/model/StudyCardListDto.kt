/*
 * Describes one page of study cards decoded with kotlinx.serialization, mapping snake_case JSON
 * keys to Kotlin properties through @SerialName.
 */
package com.tortario.qanda.data.scrapnote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The seed property accepts JSON null, but it has no default value, so under default Json settings
 * its key must still be present.
 */
@Serializable
data class StudyCardListDto(
    val page: Int,
    val size: Int,
    val next: Boolean,
    val seed: Long?,
    @SerialName("total_count") val totalCount: Int,
    val content: List<StudyCardContentDto>
) {
    /**
     * Each card requires originalImage, while reTouchImage may be null.
     */
    @Serializable
    data class StudyCardContentDto(
        val id: Long,
        @SerialName("note_id") val noteId: Long,
        @SerialName("original_image") val originalImage: ImageDto,
        @SerialName("retouched_image") val reTouchImage: ImageDto?,
        @SerialName("display_image_type") val displayImageType: DisplayImageTypeDto,
        @SerialName("study_count") val studyCount: Int
    )
}
