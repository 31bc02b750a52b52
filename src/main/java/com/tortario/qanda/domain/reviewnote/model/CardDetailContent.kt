/*
 * Holds one card's detail in mutable var fields, so an instance can be edited in place.
 */
package com.tortario.qanda.domain.reviewNote.model

/**
 * Only id, userId, displayImageType, useClassifiedSection and studyCount are non-null; every other
 * field may be null.
 */
data class CardDetailContent(
    var id: Long,
    var userId: Long,
    var createdAt: String?,
    var originalImage: Image?,
    var retouchImage: Image?,
    var displayImageType: DisplayImageType,
    var reviewReason: CardDetailReason?,
    var memoTags: List<MemoTag>?,
    var memo: String?,
    var solution: CardSolution?,
    var section: ClassifiedSection?,
    var useClassifiedSection: Boolean,
    var studyCount: Int
)
