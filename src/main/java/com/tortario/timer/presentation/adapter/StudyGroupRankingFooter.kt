/*
 * Footer row for the ranking list; it carries no entity.
 */
package com.tortario.timer.presentation.adapter

class StudyGroupRankingFooter : StudyGroupRankingAdapterItem(
    isFooter = true
)
