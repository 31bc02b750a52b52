/*
 * Serializable class record with a nested state enum. kotlinx.serialization maps each state by its
 * constant name, and only syllabus may be null.
 */
package com.tortario.qanda.data.academy.model

import kotlinx.serialization.Serializable

@Serializable
data class AcademyClassDto(
    val name: String,
    val title: String,
    val syllabus: String?,
    val state: StateDto,
    val teacher: String,
    val schedule: ScheduleDto
){

    @Serializable
    enum class StateDto {
        STATE_UNSPECIFIED,
        CREATED,
        STARTED,
        FINISHED,
        CLOSED
    }

}
