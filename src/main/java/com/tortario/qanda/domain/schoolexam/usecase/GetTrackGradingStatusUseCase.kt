/*
 * Works out a track's grading status by comparing its problem count with the number of UNGRADED
 * answers in the first answer sheet on page one; repository errors become a failed Result.
 */
package com.tortario.qanda.domain.schoolexam.usecase

import javax.inject.Inject
import com.tortario.qanda.domain.schoolexam.model.GradingResult
import com.tortario.qanda.domain.schoolexam.model.GradingStatus
import com.tortario.qanda.domain.schoolexam.repository.SchoolExamRepository

class GetTrackGradingStatusUseCase @Inject constructor(
    private val schoolExamRepository: SchoolExamRepository
) {
    suspend operator fun invoke(schoolExamHashId: String): Result<GradingStatus> =
        runCatching {
            val entity = schoolExamRepository.getTrackEntity(schoolExamHashId)
            val totalProblemCount = entity.problemCount
            val answerSheets = schoolExamRepository.getAnswerSheet(
                page = 1,
                trackId = schoolExamHashId
            )
                .answerSheets
            // A track with no answer sheet at all counts as not graded.
            if (answerSheets.isEmpty()) {
                GradingStatus.NOT_GRADED
            } else {
                // Missing UNGRADED group means no ungraded answers
                val ungradedCount = answerSheets.first()
                    .answers
                    .groupBy { it.gradingResult }[GradingResult.UNGRADED]
                    ?.size ?: 0
                // Branches are tried in order. With 10 problems, 10 ungraded gives NOT_GRADED, 0
                // gives GRADED_COMPLETED and 3 gives GRADED_PARTIALLY; a track with 0 problems and
                // 0 ungraded matches the first branch.
                when (ungradedCount) {
                    totalProblemCount -> GradingStatus.NOT_GRADED
                    0 -> GradingStatus.GRADED_COMPLETED
                    else -> GradingStatus.GRADED_PARTIALLY
                }
            }
        }
}
