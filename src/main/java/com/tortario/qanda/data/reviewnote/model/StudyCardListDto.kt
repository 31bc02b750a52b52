/*
 * Decodes one page of study cards from kotlinx.serialization data: page, size and the next flag
 * describe paging, seed may be null, and total_count maps to totalCount.
 */
package com.tortario.qanda.data.reviewNote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StudyCardListDto(
    val page: Int,
    val size: Int,
    val next: Boolean,
    val seed: Long?,
    @SerialName("total_count")
    val totalCount: Int,
    val content: List<StudyCardContentDto>
) {
    /**
     * One card: the retouched_image key maps to reTouchImage and may be null, while original_image
     * needs a value.
     */
    @Serializable
    data class StudyCardContentDto(
        val id: Long,
        @SerialName("note_id")
        val noteId: Long,
        @SerialName("original_image")
        val originalImage: ImageDto,
        @SerialName("retouched_image")
        val reTouchImage: ImageDto?,
        @SerialName("display_image_type")
        val displayImageType: DisplayImageTypeDto,
        @SerialName("study_count")
        val studyCount: Int
    )
}
