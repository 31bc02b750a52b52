/*
 * Pairs lesson data and its class with the student's attendance record.
 */
package com.tortario.qanda.domain.academy.model

data class StudentLesson(
    val name: String,
    val academyClass: String,
    val data: Lesson,
    val attendance: StudentAttendance
)
