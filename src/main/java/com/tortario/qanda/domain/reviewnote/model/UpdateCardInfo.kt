/*
 * Holds the values for one card update in a data class; every field but useClassifiedSection is
 * nullable, and deleteSearchSolution and studyCount default to null.
 */
package com.tortario.qanda.domain.reviewNote.model

data class UpdateCardInfo(
    val retouchedImage: ImageBucket?,
    val displayImageType: String?,
    val mainReviewReasonId: Int?,
    val subReviewReasonId: Int?,
    var memo: String?,
    var memoTagIds: List<Int>?,
    var deletedMemoTagIds: List<Int>?,
    var deletedSolutionImageIds: List<Long>?,
    var deleteSearchSolution: Boolean? = null,
    var solutionImages: List<ImageBucket?>?,
    var useClassifiedSection: Boolean,
    var studyCount: Int? = null
)
