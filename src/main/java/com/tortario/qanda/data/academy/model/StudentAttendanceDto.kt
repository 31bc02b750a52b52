/*
 * Serializable record tying a student and a lesson, both held as strings, to one attendance state
 * from a fixed set.
 */
package com.tortario.qanda.data.academy.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StudentAttendanceDto(
    val name: String,
    val academyStudent: String,
    val lesson: String,
    val state: StateDto,
) {

    @Serializable
    enum class StateDto {
        /**
         * The JSON value STATE_UNSPECIFIED decodes to UNSPECIFIED, while the other constants use
         * their own names as JSON values.
         */
        @SerialName("STATE_UNSPECIFIED")
        UNSPECIFIED,
        REGISTERED,
        ATTENDED,
        WAS_LATE,
        ABSENTED,
    }
}
