package com.tortario.timer.domain.entity.wrapper

/**
 * One page of a study group ranking: the group's student count and the cursor of the next page
 * (null on the last page).
 */
data class StudyGroupRankingInfoWrapper(
    val studentCount: Long,
    val nextPage: Int?,
)
