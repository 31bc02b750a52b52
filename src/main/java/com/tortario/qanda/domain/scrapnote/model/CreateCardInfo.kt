/*
 * Carries the data for creating a card: the screen source, the original image and an optional
 * retouched one, a display type as text, and optional main and sub review reason ids. The later
 * fields can be changed and hold a memo, memo tag ids, search identifiers and solution images.
 */
package com.tortario.qanda.domain.scrapnote.model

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
    var solutionImages: List<ImageBucket>?,
)
