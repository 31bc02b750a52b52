/*
 * Parses a parameter string into academy and assignment ids and fetches attendance records for
 * them with the given page size. A parse error or repository exception comes back as a failed
 * Result.
 */
package com.tortario.qanda.domain.academy.usecase

import com.tortario.qanda.domain.academy.model.AcademyParams
import com.tortario.qanda.domain.academy.repository.AcademyRepository
import javax.inject.Inject

class GetSubmissionUseCase @Inject constructor(private val academyRepository: AcademyRepository) {
    suspend operator fun invoke(
        pageSize: Int,
        params: String
    ) = runCatching {
        // Parsing sits inside runCatching, so bad params give a failed Result rather than a throw.
        val academyParams = AcademyParams.parse(params)
        academyRepository.getAttendanceRecords(
            academyId = academyParams.academyId,
            assignmentId = academyParams.assignmentId,
            pageSize = pageSize
        )
    }
}
