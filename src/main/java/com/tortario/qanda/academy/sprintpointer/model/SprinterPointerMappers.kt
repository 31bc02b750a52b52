/*
 * Converts domain sprint pointer records into immutable UI rows. Each record's name is parsed into
 * AcademyParams for the id, and the assignment data supplies curriculum, problem count and
 * duration. The score card, when present, supplies rank and score, with "-" shown for any missing
 * piece.
 */
package com.tortario.qanda.academy.sprintpointer.model

import com.tortario.qanda.academy.model.buildCurriculumText
import com.tortario.qanda.core.format
import com.tortario.qanda.data.common.util.nowDateTime
import com.tortario.qanda.domain.academy.model.AcademyParams
import com.tortario.qanda.domain.academy.model.AssignmentScoreCard
import com.tortario.qanda.domain.academy.model.ContentType
import com.tortario.qanda.domain.academy.model.StudentSprintPointer
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

fun List<StudentSprintPointer>.toSprintPointerUiModels(): ImmutableList<SprintPointerUiModel> {
    return map {
        val params = AcademyParams.parse(it.name)
        // The rank's second part, the attempted student count, is filled only once the score card
        // state is COLLECTED.
        SprintPointerUiModel(
            id = params.sprintPointerId,
            title = "${it.groupTitle} · ${it.data.title}",
            curriculum = "📖 ${it.assignment.data.curriculumRange?.buildCurriculumText(ContentType.TEST).orEmpty()}",
            problemCount = it.assignment.data.problemCount,
            duration = it.assignment.data.limitDuration,
            limit = it.data.endTime,
            state = when {
                // Order matters: a finished assignment is SUBMITTED even past its deadline, so an
                // unfinished one with endTime yesterday becomes LATE.
                it.assignment.state.isFinished -> SprintPointerUiModel.State.SUBMITTED
                // The clock is read on each mapping, so the same record can map to LEFT now and
                // LATE later.
                it.data.endTime < nowDateTime() -> SprintPointerUiModel.State.LATE
                else -> SprintPointerUiModel.State.LEFT
            },
            isRunning = !it.assignment.hasRemainingTime(),
            rank = (it.assignment.assignmentScoreCard?.ranking?.rank?.toString() ?: "-") to
                    if (it.assignment.assignmentScoreCard?.state == AssignmentScoreCard.State.COLLECTED)
                        it.assignment.data.attemptedStudentCount?.toString() ?: "-"
                    else
                        "-",
            score = (it.assignment.assignmentScoreCard?.score?.format() ?: "-") to
                    (it.assignment.assignmentScoreCard?.totalScore?.format() ?: "-")
        )
    }.toImmutableList()
}
