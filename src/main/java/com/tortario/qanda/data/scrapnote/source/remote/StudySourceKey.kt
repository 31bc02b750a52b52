/*
 * Pairs a study page index with the random seed sent alongside it.
 */
package com.tortario.qanda.data.scrapnote.source.remote

data class StudySourceKey(
    val randomSeed: Long?,
    val page: Int?
)
