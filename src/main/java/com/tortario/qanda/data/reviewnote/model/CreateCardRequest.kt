/*
 * Serializable request body whose properties map to snake_case JSON keys, carrying a required
 * original image plus an optional retouched image and solution image list.
 */
package com.tortario.qanda.data.reviewNote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only screenSource, originalImage and displayImageType are non-null; memo onward are var, so they
 * can be reassigned after construction, and memo keeps its own name as key.
 */
@Serializable
data class CreateCardRequest(
    @SerialName("screen_source")
    val screenSource: String,
    @SerialName("original_image")
    val originalImage: ImageRequest,
    @SerialName("retouched_image")
    val retouchedImage: ImageRequest?,
    @SerialName("display_image_type")
    val displayImageType: String,
    @SerialName("main_review_reason_id")
    val mainReviewReasonId: Int?,
    @SerialName("sub_review_reason_id")
    val subReviewReasonId: Int?,
    var memo: String?,
    @SerialName("memo_tag_ids")
    var memoTagIds: List<Long>?,
    @SerialName("search_solution_hash_id")
    var search_solution_hash_id: String?,
    @SerialName("search_uuid")
    var searchUuid: String?,
    @SerialName("search_request_id")
    var searchRequestId: String?,
    @SerialName("solution_images")
    var solutionImages: List<ImageRequest>?,
)
