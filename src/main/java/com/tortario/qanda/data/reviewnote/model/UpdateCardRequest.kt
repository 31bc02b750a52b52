/*
 * Holds the body of a card update as a kotlinx-serializable data class, with each property bound
 * to a snake_case JSON key by SerialName.
 */
package com.tortario.qanda.data.reviewNote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so every field must be passed, using null where the type allows; the
 * memo, tag, solution, section and count fields are var and can be changed after construction.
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
