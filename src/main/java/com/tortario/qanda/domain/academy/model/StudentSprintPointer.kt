/*
 * Pairs sprint pointer data and a group title with a student assignment.
 */
package com.tortario.qanda.domain.academy.model

data class StudentSprintPointer(
    val name: String,
    val groupTitle: String,
    val data: SprintPointer,
    val assignment: StudentAssignment
)
