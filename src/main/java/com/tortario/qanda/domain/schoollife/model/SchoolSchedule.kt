/*
 * Pairs a schedule type label with its date; type stays mutable.
 */
package com.tortario.qanda.domain.schoollife.model

import java.util.Date

data class SchoolSchedule(
    var type: String,
    val date: Date
)
