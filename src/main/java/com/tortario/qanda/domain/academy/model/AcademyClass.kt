/*
 * Describes one academy class with its teacher, a Schedule and a State; syllabus is the only
 * nullable field.
 */
package com.tortario.qanda.domain.academy.model

data class AcademyClass(
    val name: String,
    val title: String,
    val syllabus: String?,
    val state: State,
    val teacher: String,
    val schedule: Schedule
) {
    enum class State {
        STATE_UNSPECIFIED,
        CREATED,
        STARTED,
        FINISHED,
        CLOSED
    }
}
