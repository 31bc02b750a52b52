/*
 * Paging key pairing a page index with the study-card request seed.
 */
package com.tortario.qanda.data.reviewNote.source.remote

data class StudySourceKey(
    val randomSeed: Long?,
    val page: Int?,
)
