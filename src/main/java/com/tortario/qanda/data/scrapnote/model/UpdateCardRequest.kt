/*
 * Request body for updating one card, with snake_case JSON keys set by each @SerialName; besides
 * new values it carries separate lists of memo tag and solution image ids to delete.
 */
package com.tortario.qanda.data.scrapnote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so every field is always encoded; displayImageType and
 * useClassifiedSection are required, and the var fields can be changed after construction.
 */
@Serializable
data class UpdateCardRequest(
    @SerialName("retouched_image")
    val retouchedImage: ImageRequest?,
    @SerialName("display_image_type")
    val displayImageType: String,
    @SerialName("main_review_reason_id")
    val mainReviewReasonId: Int?,
    @SerialName("sub_review_reason_id")
    val subReviewReasonId: Int?,
    @SerialName("memo")
    var memo: String?,
    @SerialName("memo_tag_ids")
    var memoTagIds: List<Int>?,
    @SerialName("deleted_memo_tag_ids")
    var deletedMemoTagIds: List<Int>?,
    @SerialName("deleted_solution_image_ids")
    var deletedSolutionImageIds: List<Long>?,
    @SerialName("delete_search_solution")
    var deleteSearchSolution: Boolean?,
    @SerialName("solution_images")
    var solutionImages: List<ImageRequest>?,
    @SerialName("use_classified_section")
    var useClassifiedSection: Boolean,
    @SerialName("study_count")
    var studyCount: Int?,
)
