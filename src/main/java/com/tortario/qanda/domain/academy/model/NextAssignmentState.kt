/*
 * Four outcomes for a next assignment; only Next carries a StudentAssignment, and the other three
 * are singletons.
 */
package com.tortario.qanda.domain.academy.model

sealed class NextAssignmentState {
    object None : NextAssignmentState()
    object Created : NextAssignmentState()
    data class Next(val assignment: StudentAssignment) : NextAssignmentState()
    object Last : NextAssignmentState()
}
