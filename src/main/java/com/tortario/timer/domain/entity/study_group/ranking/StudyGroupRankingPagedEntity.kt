/*
 * Holds one page of ranking entries together with a total count and an optional next value.
 */
package com.tortario.timer.domain.entity.study_group.ranking

import kotlinx.serialization.Serializable

@Serializable
data class StudyGroupRankingPagedEntity constructor(
    val next: Int? = null,
    val count: Long,
    val results: List<StudyGroupRankingEntity>,
)
