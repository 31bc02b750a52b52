/*
 * Carries the edit data for an existing card, including tag and solution-image deletions by id,
 * which the repository's updateCard receives with the card id.
 */
package com.tortario.qanda.domain.scrapnote.model

data class UpdateCardInfo(
    val retouchedImage: ImageBucket?,
    val displayImageType: String,
    val mainReviewReasonId: Int?,
    val subReviewReasonId: Int?,
    var memo: String?,
    var memoTagIds: List<Int>?,
    var deletedMemoTagIds: List<Int>?,
    var deletedSolutionImageIds: List<Long>?,
    var deleteSearchSolution: Boolean? = null,
    var solutionImages: List<ImageBucket>?,
    var useClassifiedSection: Boolean,
    var studyCount: Int? = null
)
