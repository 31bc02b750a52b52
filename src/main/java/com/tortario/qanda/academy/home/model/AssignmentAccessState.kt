package com.tortario.qanda.academy.home.model

import com.tortario.qanda.domain.academy.model.StudentAssignment

sealed class AssignmentAccessState {
    object Error : AssignmentAccessState()
    object InActive : AssignmentAccessState()
    object Skipped : AssignmentAccessState()

    data class Waiting(val reason: Reason) : AssignmentAccessState() {
        enum class Reason {
            TEST, CIRCUIT, NOT_READY, UNDEFINED
        }
    }

    data class Possible(val assignment: StudentAssignment) : AssignmentAccessState()
}
