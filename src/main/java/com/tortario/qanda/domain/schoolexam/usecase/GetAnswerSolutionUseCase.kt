/*
 * Looks up the exam's track, then loads either the solutions or the answers for that track and
 * exam and maps each item into a common AnswerSolutionEntity list. Everything runs inside
 * runCatching, so any exception from the repository becomes a failed Result instead of
 * propagating.
 */
package com.tortario.qanda.domain.schoolexam.usecase

import com.tortario.qanda.domain.schoolexam.model.AnswerSolutionEntity
import com.tortario.qanda.domain.schoolexam.model.TrackEntity
import com.tortario.qanda.domain.schoolexam.repository.SchoolExamRepository
import javax.inject.Inject

class GetAnswerSolutionUseCase @Inject constructor(
    private val schoolExamRepository: SchoolExamRepository,
) {

    suspend operator fun invoke(
        examId: String,
        isSolution: Boolean
    ): Result<List<AnswerSolutionEntity>> = runCatching {
        // Both branches need track.id, so the track lookup has to come first; if it throws,
        // neither list is requested.
        val track: TrackEntity = schoolExamRepository.getTrack(examId)

        if (isSolution) {
            val solutions = schoolExamRepository.getSolutions(track.id, examId, null)

            return@runCatching solutions.solutions.map { list ->
                AnswerSolutionEntity(
                    title = list.name,
                    description = list.answer,
                    imageUrl = list.image,
                )
            }
        }else {
            // Answer items carry no image, so imageUrl is always null on this path.
            return@runCatching schoolExamRepository.getAnswers(track.id, examId, null).answers.map { list ->
                AnswerSolutionEntity(
                    title = list.name,
                    description = list,
                    imageUrl = null,
                )
            }
        }



    }

}
