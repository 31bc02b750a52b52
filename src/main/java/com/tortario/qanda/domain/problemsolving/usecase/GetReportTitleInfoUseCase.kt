/*
 * Builds the report header (title, subject, next-assignment state and points) for a problem set. A
 * school exam reads its track once. An academy assignment reads the academy id, polls the student
 * assignment, then loads the assignment content and the next-assignment state. Because runCatching
 * is inline, each return Result.success leaves invoke directly, and exceptions thrown before that
 * point become failures.
 */
package com.tortario.qanda.domain.problemsolving.usecase

import com.tortario.qanda.domain.academy.model.NextAssignmentState
import com.tortario.qanda.domain.academy.model.StudentAssignment
import com.tortario.qanda.domain.academy.repository.AcademyRepository
import com.tortario.qanda.domain.academy.usecase.GetNextAssignmentStateUseCase
import com.tortario.qanda.domain.problemsolving.model.ProblemContent
import com.tortario.qanda.domain.schoolexam.model.ReportTitleInfo
import com.tortario.qanda.domain.schoolexam.model.SubjectCode
import com.tortario.qanda.domain.schoolexam.repository.SchoolExamRepository
import kotlinx.coroutines.delay

class GetReportTitleInfoUseCase(
    private val schoolExamRepository: SchoolExamRepository,
    private val getNextAssignmentStateUseCase: GetNextAssignmentStateUseCase,
    private val academyRepository: AcademyRepository,
) {

    companion object {
        const val initialAttempt = 0
    }

    suspend operator fun invoke(
        content: ProblemContent,
    ): Result<ReportTitleInfo> = runCatching {
        when (content) {
            is ProblemContent.AcademyAssignment -> {
                val academyId = academyRepository.getAcademyId()
                // Waits for the assignment to reach a completed status, or takes the last read,
                // before the report is built from it.
                val studentAssignment = getAcademyStudentAssignment(academyId, content)
                // The content is looked up by the assignmentId taken from the polled student
                // assignment, not by an id carried in the content argument.
                val assignmentSource = academyRepository.getContent(
                    academyId = academyId,
                    assignmentId = studentAssignment.assignmentId
                )

                return Result.success(
                    ReportTitleInfo(
                        title = assignmentSource.title,
                        subjectName = studentAssignment.subject.name,
                        subjectCode = SubjectCode.SUBJECT_CODE_UNSPECIFIED,
                        nextAssignmentState = getNextAssignmentStateUseCase(content).getOrNull()
                            ?: NextAssignmentState.None,
                        points = studentAssignment
                            .evaluation
                            ?.let { evaluation -> evaluation.totalScore?.let { evaluation.score ?: 0f } }
                    )
                )
            }

            is ProblemContent.SchoolExam -> {
                val asset = schoolExamRepository.getTrack(content.trackId)

                // School exam reports never carry points or a next assignment.
                return Result.success(
                    ReportTitleInfo(
                        title = asset.title,
                        subjectName = asset.subjectName,
                        subjectCode = asset.subjectCode,
                        nextAssignmentState = NextAssignmentState.None,
                        points = null
                    )
                )
            }
        }
    }

    /**
     * Makes three reads at most, with 500 ms of waiting in total in the worst case. A read that
     * throws ends the polling at once, and invoke turns the exception into a failure.
     */
    private suspend fun getAcademyStudentAssignment(
        academyId: Int,
        assignment: ProblemContent.AcademyAssignment
    ): StudentAssignment {
        // Polls up to three times with a growing delay until the assignment is completed
        repeat(3) { attempt ->
            val studentAssignment = academyRepository.getStudentAssignment(
                academyId = academyId,
                problemSolvingLogId = assignment.studentAssignmentId,
                isStudyTest = assignment.assignmentType == ProblemContent.AcademyAssignment.AssignmentType.TEST
            )

            // The TEST check decides isStudyTest on every read, so all three reads use the same
            // flag.
            if (studentAssignment.status.isCompleted) return studentAssignment

            // The third read is returned as it is, with no delay.
            if (attempt >= 2) return studentAssignment

            // Waits 0 and 500 ms after the first and second reads.
            delay(attempt * 500L)
        }
        // Not reached, since the third read always returns; invoke would turn this into a failure.
        throw IllegalStateException("getAcademyStudentAssignment failed")
    }
}
