/*
 * Builds the data for the score-report header of a student's assignment once that assignment has
 * finished. invoke first polls the repository through waitingUntilFinished until the assignment's
 * state is completed. It then maps the fetched assignment to the ScoreResultInfo variant for its
 * content type and passes the school name through as the header. Circuit results also ask
 * GetNextAssignmentStateUseCase for a button state. Any exception, including the polling timeout
 * and an unsupported type, is caught by runCatching and returned as a failed Result.
 */
package com.tortario.qanda.domain.academy.usecase

import com.tortario.qanda.domain.academy.model.AcademyParams
import com.tortario.qanda.domain.academy.model.AssignmentScoreCard
import com.tortario.qanda.domain.academy.model.ContentType
import com.tortario.qanda.domain.academy.model.NextAssignmentState
import com.tortario.qanda.domain.academy.model.ScoreResultInfo
import com.tortario.qanda.domain.academy.model.StudentAssignment
import com.tortario.qanda.domain.academy.repository.AcademyRepository
import javax.inject.Inject
import kotlinx.coroutines.delay

class GetReportTitleInfoUseCase @Inject constructor(
    private val getNextAssignmentStateUseCase: GetNextAssignmentStateUseCase,
    private val academyRepository: AcademyRepository
) {
    /**
     * The academy id comes from parsing the assignment name with AcademyParams, while the branch
     * below is chosen by the caller's assignment type, not the fetched one.
     */
    suspend operator fun invoke(assignment: StudentAssignment, schoolName: String): Result<ScoreResultInfo> {
        return runCatching {
            val finishedAssignment =
                waitingUntilFinished(AcademyParams.parse(assignment.name).academyId, assignment)

            when (assignment.type) {
                ContentType.TEST -> {
                    ScoreResultInfo.TestResult(
                        header = schoolName,
                        title = finishedAssignment.data.title,
                        score = finishedAssignment.assignmentScoreCard?.score ?: 0f
                    )
                }
                ContentType.CIRCUIT -> {
                    val title = finishedAssignment.data.title
                    // A failed lookup is swallowed and shown as no next-assignment button.
                    val nextAssignmentState = getNextAssignmentStateUseCase(finishedAssignment)
                        .getOrDefault(NextAssignmentState.None)

                    ScoreResultInfo.CircuitResult(
                        header = schoolName,
                        title = title,
                        buttonState = nextAssignmentState
                    )
                }
                ContentType.HOMEWORK,
                ContentType.CLINIC -> {
                    ScoreResultInfo.AssignmentResult(
                        header = schoolName,
                        title = finishedAssignment.data.title
                    )
                }
                ContentType.SPRINT_POINTER -> {
                    ScoreResultInfo.SprintResult(
                        header = schoolName,
                        title = finishedAssignment.data.title,
                        rank = ScoreResultInfo.SprintResult.Rank(
                            my = finishedAssignment.assignmentScoreCard?.ranking?.rank,
                            total = finishedAssignment.assignmentScoreCard?.let {
                                // The participant count is reported only once the score card is
                                // COLLECTED; before that, or with no score card at all, the total
                                // rank is null.
                                if (it.state == AssignmentScoreCard.State.COLLECTED) {
                                    finishedAssignment.data.attemptedStudentCount
                                } else {
                                    null
                                }
                            }
                        ),
                        score = ScoreResultInfo.SprintResult.Score(
                            my = finishedAssignment.assignmentScoreCard?.score,
                            total = finishedAssignment.assignmentScoreCard?.totalScore
                        ),
                        aggregation = when {
                            // Branch order matters: a late submission is shown as LATE even when
                            // the card is already COLLECTED, and with no score card the result
                            // falls through to AGGREGATING.
                            finishedAssignment.assignmentScoreCard?.abnormalSubmissions?.contains("LATE_SUBMISSION") == true -> {
                                ScoreResultInfo.SprintResult.Aggregation.LATE
                            }
                            finishedAssignment.assignmentScoreCard?.state == AssignmentScoreCard.State.COLLECTED -> {
                                ScoreResultInfo.SprintResult.Aggregation.COMPLETED
                            }
                            else -> ScoreResultInfo.SprintResult.Aggregation.AGGREGATING
                        }
                    )
                }
                else -> {
                    // Thrown inside runCatching, so callers receive it as a failed Result rather
                    // than an exception.
                    throw IllegalStateException("not supported type - ${assignment.type}")
                }
            }
        }
    }

    /**
     * 실제 과제 리포트를 보여주기 위해 과제결과가 완료가 될때까지 대기하는 함수
     */
    private suspend fun waitingUntilFinished(
        academyId: Int,
        assignment: StudentAssignment
    ): StudentAssignment {
        // The index counts fetch attempts and sets the back-off. Fetches happen at index 0, 1 and
        // 2, and each incomplete one is followed by a delay of 0, 500 and 1000 ms, so about 1.5
        // seconds of waiting at most.
        var index = DEFAULT_INDEX

        while (index < 3) {
            val studentAssignment =
                academyRepository.getStudentAssignment(academyId, assignment.paramValue, true)
            if (studentAssignment.state.isCompleted) {
                // The returned copy takes the type of the assignment passed in, in place of the
                // type on the fetched one.
                return studentAssignment.copy(type = assignment.type)
            }

            delay(index * 500L)
            if (index >= 3) return studentAssignment
            index++
        }
        // Reached after three fetches that were all incomplete; invoke turns this exception into a
        // failed Result.
        throw IllegalStateException("${assignment.data.name} - ${assignment.data.title} waitingUntilFinished timeout failed")
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }
}
