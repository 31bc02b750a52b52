package com.tortario.qanda.domain.scrapnote.model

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
