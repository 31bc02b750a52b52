/*
 * Holds one attendance record's academy, lesson and class labels, its start time, and whether
 * attendance is set.
 */
package com.tortario.qanda.domain.academy.model

import kotlinx.datetime.LocalDateTime

data class NfcAttendanceModel(
    val academyId: Int,
    val lessonName: String,
    val classTitle: String,
    val lessonTitle: String,
    val startTime: LocalDateTime,
    val isAttendance: Boolean,
)
