/*
 * Maps one scrap-note card's detail JSON with kotlinx.serialization, renaming snake_case keys to
 * Kotlin properties.
 */
package com.tortario.qanda.data.scrapnote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * displayImageType, useClassifiedSection and studyCount are non-null with no defaults, so a
 * payload missing them fails to decode. Nullable fields with no default still need their keys
 * unless the Json instance relaxes this.
 */
@Serializable
data class CardDetailContentDto(
    @SerialName("id")
    var id: Long,
    @SerialName("user_id")
    var userId: Long,
    @SerialName("created_at")
    var createdAt: String?,
    @SerialName("original_image")
    var originalImage: ImageDto?,
    @SerialName("retouched_image")
    var retouchImage: ImageDto?,
    @SerialName("display_image_type")
    val displayImageType: DisplayImageTypeDto,
    @SerialName("review_reason")
    var reviewReason: CardDetailReasonDto?,
    @SerialName("memo_tags")
    var memoTags: List<MemoTagDto>?,
    @SerialName("memo")
    var memo: String?,
    @SerialName("solution")
    var solution: CardDetailContentSolutionDto?,
    @SerialName("classified_section")
    var classifiedSection: ClassifiedSectionDto?,
    @SerialName("use_classified_section")
    var useClassifiedSection: Boolean,
    @SerialName("study_count")
    var studyCount: Int
)
