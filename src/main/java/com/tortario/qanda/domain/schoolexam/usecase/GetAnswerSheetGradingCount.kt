/*
 * Counts a track's answers per grading result, reading the track first to get the problem count it
 * passes as page; any exception becomes a failed Result.
 */
package com.tortario.qanda.domain.schoolexam.usecase

import com.tortario.qanda.domain.schoolexam.model.GradingResult
import com.tortario.qanda.domain.schoolexam.repository.SchoolExamRepository

class GetAnswerSheetGradingCount(
    private val schoolExamRepository: SchoolExamRepository,
) {

    suspend operator fun invoke(trackId: String): Result<Map<GradingResult?, Int>> = runCatching {
        val track = schoolExamRepository.getTrackEntity(trackId)
        val answerSheetResponse = schoolExamRepository.getAnswerSheet(track.problemCount, trackId)
        // An empty answerSheets list makes first() throw, which also ends in a failed Result.
        val answers = answerSheetResponse.answerSheets.first().answers
        // Three answers graded X, X and null give {X=2, null=1}.
        answers.groupBy { it.gradingResult }.mapValues { it.value.size }
    }
}
