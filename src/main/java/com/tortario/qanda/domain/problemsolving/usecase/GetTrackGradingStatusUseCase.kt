/*
 * Works out whether a school exam or an academy assignment is ungraded, partly graded or fully
 * graded. invoke routes by content type; each path fetches grading records, counts those marked
 * UNGRADED, and compares that count with a reference value before checking for zero. Repository
 * errors come back as a failed Result.
 */
package com.tortario.qanda.domain.problemsolving.usecase

import com.tortario.qanda.domain.academy.repository.AcademyRepository
import com.tortario.qanda.domain.problemsolving.model.ProblemContent
import com.tortario.qanda.domain.schoolexam.model.GradingResult
import com.tortario.qanda.domain.schoolexam.model.GradingStatus
import com.tortario.qanda.domain.schoolexam.repository.SchoolExamRepository

class GetTrackGradingStatusUseCase(
    private val schoolExamRepository: SchoolExamRepository,
    private val academyRepository: AcademyRepository,
) {
    suspend operator fun invoke(problemContent: ProblemContent): Result<GradingStatus> = runCatching {
        when (problemContent) {
            is ProblemContent.SchoolExam -> getSchoolExamGrading(problemContent.examKey)
            is ProblemContent.AcademyAssignment -> getAcademyProblems(problemContent)
        }
    }

    private suspend fun getSchoolExamGrading(examKey: String): GradingStatus {
        val trackEntity = schoolExamRepository.getTrackEntity(examKey)
        // Only the first answer sheet is fetched and inspected; with none the exam counts as not
        // graded.
        val answerSheets = schoolExamRepository.getAnswerSheets(take = 1, examKey = examKey).answerSheets

        if (answerSheets.isNullOrEmpty()) {
            return GradingStatus.NOT_GRADED
        }

        val answerRecords = answerSheets.first().records
        // Counts records whose answerResult is UNGRADED, 0 when no record has that value.
        val ungradedCount = answerRecords.groupBy { it.answerResult }[GradingResult.UNGRADED]?.size ?: 0

        return when {
            // This branch is tested before the zero check, so when trackEntity.id and the count
            // are both 0 the result is NOT_GRADED, not GRADED_COMPLETED.
            trackEntity.id == ungradedCount -> {
                // 전체 문항의 개수와 채점되지 않은 문항의 개수 같음 = 채점되지 않음
                GradingStatus.NOT_GRADED
            }
            ungradedCount == 0 -> {
                // 채점되지 않은 문항의 개수가 0 = 채점완료
                GradingStatus.GRADED_COMPLETED
            }
            else -> {
                // 그외 = 채점 진행중
                GradingStatus.GRADED_PARTIALLY
            }
        }
    }

    private suspend fun getAcademyProblems(
        problemContent: ProblemContent.AcademyAssignment,
    ): GradingStatus {
        val assignmentGrades = academyRepository.getAssignmentGrades(
            academyId = academyRepository.getAcademyId(),
            assignmentSetId = problemContent.assignmentSetId,
            assignmentSetResultId = problemContent.assignmentSetResultId,
        )

        // A null or empty grade list is treated as not graded before any counting.
        if (assignmentGrades.isNullOrEmpty()) {
            return GradingStatus.NOT_GRADED
        }

        val ungradedCount = assignmentGrades.groupBy { it.grade }[GradingResult.UNGRADED]?.size ?: 0

        return when {
            // As above, this comparison wins over the zero check: with assignmentSetResultId 0 and
            // no ungraded grades the result is NOT_GRADED.
            problemContent.assignmentSetResultId == ungradedCount -> {
                // 전체 문항의 개수와 채점되지 않은 문항의 개수 같음 = 채점되지 않음
                GradingStatus.NOT_GRADED
            }
            ungradedCount == 0 -> {
                // 채점되지 않은 문항의 개수가 0 = 채점완료
                GradingStatus.GRADED_COMPLETED
            }
            else -> {
                // 그외 = 채점 진행중
                GradingStatus.GRADED_PARTIALLY
            }
        }
    }
}
