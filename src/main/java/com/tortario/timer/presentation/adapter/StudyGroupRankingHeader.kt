/*
 * Header row for the ranking list, with a flag for whether its menu is shown.
 */
package com.tortario.timer.presentation.adapter

data class StudyGroupRankingHeader(
    val isMenuShown: Boolean = false
) : StudyGroupRankingAdapterItem(
    isHeader = true
)
