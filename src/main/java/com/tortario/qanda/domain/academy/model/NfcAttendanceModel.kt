package com.tortario.qanda.domain.academy.model

import bu.g_2

/**
 * Equality and copy cover all six fields, including isAttendance.
 */
data class NfcAttendanceModel(
    val academyId: Int,
    val lessonName: String,
    val classTitle: String,
    val lessonTitle: String,
    val startTime: g_2,
    val isAttendance: Boolean,
)
