/*
 * Pairs a count with a date string, one entry per recent search date.
 */
package com.tortario.qanda.domain.history.model

data class RecentSearchDate(
    val count: Int,
    val dateString: String
)
