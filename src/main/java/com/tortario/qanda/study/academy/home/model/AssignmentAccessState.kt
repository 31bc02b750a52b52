/*
 * A closed set of states. Error, Skipped and NoProblem carry no data; Waiting carries a content
 * type and a responsive flag; Possible carries the student assignment name, problem count and
 * content type.
 */
package com.tortario.qanda.study.academy.home.model

internal sealed class AssignmentAccessState {
    object Error : AssignmentAccessState()
    object Skipped : AssignmentAccessState()
    object NoProblem : AssignmentAccessState()

    data class Waiting(
        val contentType: LandingPoint.Assignment.ContentType,
        val isResponsive: Boolean
    ) : AssignmentAccessState()

    data class Possible(
        val studentAssignmentName: String,
        val problemCount: Int,
        val contentType: LandingPoint.Assignment.ContentType
    ) : AssignmentAccessState()
}
