/*
 * Returns the repository's track entity for a hash id, and captures any exception thrown by the
 * lookup as a failed Result rather than rethrowing it.
 */
package com.tortario.qanda.domain.schoolexam.usecase

import javax.inject.Inject
import com.tortario.qanda.domain.schoolexam.model.TrackEntity
import com.tortario.qanda.domain.schoolexam.repository.SchoolExamRepository

class GetTrackInfoUseCase @Inject constructor(
    private val schoolExamRepository: SchoolExamRepository
) {
    suspend operator fun invoke(trackHashId: String): Result<TrackEntity> =
        runCatching {
            schoolExamRepository.getTrackEntity(trackId = trackHashId)
        }
}
