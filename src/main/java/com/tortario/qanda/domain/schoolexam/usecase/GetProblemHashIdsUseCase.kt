/*
 * Maps each problem index of a track to its hash id, which may be null; any repository exception
 * becomes a failed Result.
 */
package com.tortario.qanda.domain.schoolexam.usecase

import javax.inject.Inject
import com.tortario.qanda.domain.schoolexam.repository.SchoolExamRepository

class GetProblemHashIdsUseCase @Inject constructor(
    private val schoolExamRepository: SchoolExamRepository
) {
    suspend operator fun invoke(trackHashId: String): Result<Map<Int, String?>> =
        runCatching {
            val track = schoolExamRepository.getTrackEntity(trackId = trackHashId)
            // The track is read first because its problem count is passed as the page argument.
            val problems = schoolExamRepository.getTrackProblems(
                page = track.problemCount,
                trackId = trackHashId,
                problemSetRange = null
            )
            // When two problems share an index, the later problem's hash id wins.
            problems.associate { it.problemIndex to it.hashId }
        }
}
