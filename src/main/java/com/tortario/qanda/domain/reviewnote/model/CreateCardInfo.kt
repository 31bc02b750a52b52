/*
 * Inputs for creating a card: original and optional retouched images, displayImageType as a
 * string, optional review reasons, memo, memo tags, search links and solution images.
 */
package com.tortario.qanda.domain.reviewNote.model

data class CreateCardInfo(
    val screenSource: String,
    val originalImage: ImageBucket,
    val retouchedImage: ImageBucket?,
    val displayImageType: String,
    val mainReviewReasonId: Int?,
    val subReviewReasonId: Int?,
    var memo: String?,
    var memoTagIds: List<Long>?,
    var searchSolutionHashId: String?,
    var searchUuid: String?,
    var searchRequestId: String?,
    var solutionImages: List<ImageBucket>?
)
