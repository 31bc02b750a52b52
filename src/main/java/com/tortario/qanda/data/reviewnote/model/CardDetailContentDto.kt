/*
 * Serializable review-note card detail: original and retouched images, which one to display,
 * review reason, memo and tags, solution, classified section and study count.
 */
package com.tortario.qanda.data.reviewNote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName maps the snake_case JSON keys onto camelCase properties; id, userId,
 * displayImageType, useClassifiedSection and studyCount cannot be null.
 */
@Serializable
data class CardDetailContentDto(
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
    var memo: String?,
    var solution: CardDetailContentSolutionDto?,
    @SerialName("classified_section")
    var classifiedSection: ClassifiedSectionDto?,
    @SerialName("use_classified_section")
    var useClassifiedSection: Boolean,
    @SerialName("study_count") // 푼 횟수
    var studyCount: Int
)
