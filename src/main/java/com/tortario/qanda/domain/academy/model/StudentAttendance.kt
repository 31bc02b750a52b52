/*
 * Links an academy student to a lesson with an attendance state, such as late or absent.
 */
package com.tortario.qanda.domain.academy.model

data class StudentAttendance(
    val name: String,
    val academyStudent: String,
    val lesson: String,
    val state: State
) {
    enum class State {
        UNSPECIFIED, REGISTERED, ATTENDED, WAS_LATE, ABSENTED
    }
}
