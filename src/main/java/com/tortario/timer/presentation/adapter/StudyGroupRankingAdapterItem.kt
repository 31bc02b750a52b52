/*
 * Base row type for the ranking list: a header, a footer, or a row that carries a ranking entity.
 */
package com.tortario.timer.presentation.adapter

import com.tortario.timer.domain.entity.study_group.ranking.StudyGroupRankingEntity

open class StudyGroupRankingAdapterItem constructor(
    val isHeader: Boolean = false,
    val isFooter: Boolean = false,
    val entity: StudyGroupRankingEntity? = null
)
