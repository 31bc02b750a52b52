package com.tortario.qanda.domain.academy.model

data class CircuitTrainingState(
    val finishedAll: Boolean,
    val assignment: List<CircuitAssignmentState>,
) {
    data class CircuitAssignmentState(
        val id: CircuitTrainingLevel,
        val assignment: StudentAssignment,
        val levelState: LevelState
    )
}
