/*
 * Request body for creating a card, serialized with kotlinx.serialization so each property goes
 * under its snake_case JSON key.
 */
package com.tortario.qanda.data.scrapnote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreateCardRequest (
    @SerialName(value = "screen_source") val screenSource: String,

    @SerialName(value = "original_image") val originalImage: ImageRequest,

    @SerialName(value = "retouched_image") val retouchedImage: ImageRequest?,

    @SerialName(value = "display_image_type") val displayImageType: String,

    @SerialName(value = "main_review_reason_id") val mainReviewReasonId: Int?,
    @SerialName(value = "sub_review_reason_id") val subReviewReasonId: Int?,
    @SerialName(value = "memo") var memo: String?,
    @SerialName(value = "memo_tag_ids") var memoTagIds: List<Long>?,
    @SerialName(value = "search_solution_hash_id") var search_solution_hash_id: String?,
    @SerialName(value = "search_uuid") var searchUuid: String?,
    @SerialName(value = "search_request_id") var searchRequestId: String?,
    @SerialName(value = "solution_images") var solutionImages: List<ImageRequest>?,
)
