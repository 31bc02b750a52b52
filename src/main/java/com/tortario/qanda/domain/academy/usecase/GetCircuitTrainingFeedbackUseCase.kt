/*
 * Builds the circuit training feedback for one assignment. It parses the academy id from the
 * assignment's name, registers the student to get the first timeline's assignment list, fetches
 * those items, drops the ones whose state reports isNotCreated, and stamps each remaining item
 * with the caller's type. Each item then gets a level from its position and a LevelState from
 * resolveLevelState. Any exception, including an empty timeline list, becomes a failed Result
 * through runCatching.
 */
package com.tortario.qanda.domain.academy.usecase

import com.tortario.qanda.domain.academy.model.AcademyParams
import com.tortario.qanda.domain.academy.model.CircuitTrainingLevel
import com.tortario.qanda.domain.academy.model.CircuitTrainingState
import com.tortario.qanda.domain.academy.model.LevelState
import com.tortario.qanda.domain.academy.model.StudentAssignment
import com.tortario.qanda.domain.academy.repository.AcademyRepository
import javax.inject.Inject

class GetCircuitTrainingFeedbackUseCase @Inject constructor(
    private val academyRepository: AcademyRepository
) {
    suspend operator fun invoke(
        assignment: StudentAssignment
    ) = runCatching {
        val params = AcademyParams.parse(assignment.name)
        val academyId = params.academyId
        // The student id is the same name string that was just parsed for the academy params.
        val studentId = assignment.name

        val timeLines = academyRepository.registerStudent(academyId, studentId)
        // first() throws on an empty timeline list; runCatching turns that into a failure instead
        // of a crash.
        val assignments = timeLines.first().assignments

        // The size argument equals the assignment count, so the request is sized to the whole
        // list.
        val all = academyRepository.getFilteredItems(
            academyId,
            assignments,
            AcademyRepository.FilterType.ASSIGNMENT,
            assignments.size
        )

        // Each item is copied with the caller's type, so every entry carries the same type
        // regardless of what the repository returned.
        val filtered = all
            .filterNot { it.state.isNotCreated() }
            .map { it.copy(type = assignment.type) }

        // On an empty filtered list all() returns true, so the result is finishedAll with an empty
        // assignment list.
        val isFinishedAll = filtered.all { it.state.isFinished }
        val circuitAssignmentStates = filtered.mapIndexed { index, data ->
            val level = when (index) {
                0 -> CircuitTrainingLevel.ASSIGNMENT1
                1 -> CircuitTrainingLevel.ASSIGNMENT2
                2 -> CircuitTrainingLevel.ASSIGNMENT3
                3 -> CircuitTrainingLevel.ASSIGNMENT4
                else -> CircuitTrainingLevel.NONE
            }

            // The item whose paramValue equals the caller's is the current one and may get a NOW
            // state.
            val levelState = resolveLevelState(
                assignment = data,
                isCurrent = data.paramValue == assignment.paramValue,
                finishedAll = isFinishedAll
            )

            CircuitTrainingState.CircuitAssignmentState(
                id = level,
                assignment = data,
                levelState = levelState
            )
        }

        CircuitTrainingState(
            finishedAll = isFinishedAll,
            assignment = circuitAssignmentStates
        )
    }

    companion object {
        /**
         * Lives in the companion so it can be called without an instance.
         */
        fun resolveLevelState(
            assignment: StudentAssignment,
            isCurrent: Boolean,
            finishedAll: Boolean
        ): LevelState {
            // Any state not listed, such as SUBMITTED, falls through to NONE.
            return when (assignment.state) {
                StudentAssignment.State.CREATED, StudentAssignment.State.STARTED -> LevelState.NOT_YET
                StudentAssignment.State.FINISHED -> {
                    when (assignment.evaluation?.result) {
                        StudentAssignment.Evaluation.Result.PASS -> {
                            // For example, the current item passed while another item is
                            // unfinished gives PASS_NOW; once every item is finished the same item
                            // gives PASS.
                            if (isCurrent && !finishedAll) LevelState.PASS_NOW
                            else LevelState.PASS
                        }
                        StudentAssignment.Evaluation.Result.FAIL -> {
                            if (isCurrent && !finishedAll) LevelState.FAIL_NOW
                            else LevelState.FAIL
                        }
                        StudentAssignment.Evaluation.Result.NONE -> LevelState.NOT_YET
                        // A finished item with no evaluation gives NONE, which differs from
                        // NOT_YET for an evaluation whose result is NONE.
                        null -> LevelState.NONE
                    }
                }
                // A skipped item is reported as passed.
                StudentAssignment.State.SKIPPED -> LevelState.PASS
                else -> LevelState.NONE
            }
        }
    }
}
