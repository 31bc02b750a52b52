/*
 * Loads a track's problems from the remote repository and stores one blank OMR answer per problem
 * locally, reporting the outcome as a Result. The track entity is read first, the problems second
 * and the save last. An exception at any step skips the remaining steps and becomes a failed
 * Result.
 */
package com.tortario.qanda.domain.schoolexam.usecase

import javax.inject.Inject
import com.tortario.qanda.domain.schoolexam.model.OmrAnswer
import com.tortario.qanda.domain.schoolexam.model.Problem
import com.tortario.qanda.domain.schoolexam.repository.OmrAnswerRepository
import com.tortario.qanda.domain.schoolexam.repository.SchoolExamRepository

class FetchTrackProblemsUseCase @Inject constructor(
    private val schoolExamRepository: SchoolExamRepository,
    private val omrAnswerRepository: OmrAnswerRepository,
) {
    suspend operator fun invoke(trackId: String): Result<Unit> =
        runCatching {
            val track = schoolExamRepository.getTrackEntity(trackId)
            // The track is fetched first because its problemCount is passed as the page argument.
            val problems = schoolExamRepository.getTrackProblems(
                page = track.problemCount,
                trackId = trackId,
                problemSetRange = null,
            )
            // Create empty answer placeholders for each problem
            val answers = problems.map { problem: Problem ->
                OmrAnswer(
                    trackId,
                    problem.problemIndex,
                    problem.name,
                    problem.answerType.name,
                    null,
                    false,
                    0L,
                )
            }
            // Only reached when both remote calls succeed, so a failed fetch leaves stored answers
            // untouched.
            omrAnswerRepository.saveOmrAnswers(answers)
        }
}
