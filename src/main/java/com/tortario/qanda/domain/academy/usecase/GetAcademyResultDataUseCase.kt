/*
 * Loads what one assignment's result is built from by parsing sourceId into academy and assignment
 * ids, then running four repository requests concurrently for the same user. The four lists are
 * bundled into Result. runCatching wraps everything, so a parse error or a failed request becomes
 * a failed kotlin.Result.
 */
package com.tortario.qanda.domain.academy.usecase

import com.tortario.qanda.domain.academy.model.AcademyParams
import com.tortario.qanda.domain.academy.model.AssignmentGrade
import com.tortario.qanda.domain.academy.model.AssignmentSubmission
import com.tortario.qanda.domain.academy.model.Solution
import com.tortario.qanda.domain.academy.repository.AcademyRepository
import com.tortario.qanda.domain.schoolexam.model.Problem
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class GetAcademyResultDataUseCase @Inject constructor(
    private val academyRepository: AcademyRepository
) {
    /**
     * awaitAll returns the four values as one list typed by their common supertype, so each is
     * cast back to its own list type.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun getResultData(userId: Int, sourceId: String) = runCatching {
        // Parsing happens before any request starts, so a malformed sourceId fails without
        // touching the repository.
        val academyParams = AcademyParams.parse(sourceId)
        coroutineScope {
            // All four requests run concurrently; the first failure cancels the rest
            val results = awaitAll(
                async { academyRepository.getProblems(academyParams.academyId, academyParams.assignmentId, userId, false) },
                async { academyRepository.getAssignmentItems(academyParams.academyId, academyParams.assignmentId, userId) },
                async { academyRepository.getAttendanceRecords(academyParams.academyId, academyParams.assignmentId, userId) },
                async { academyRepository.getAcademyProgress(academyParams.academyId, academyParams.assignmentId, userId) }
            )
            // Index i holds the value of the i-th async block, so these casts depend on that
            // order; because the casts are unchecked, a mismatch would surface only when elements
            // are read.
            Result(
                problems = results[0] as List<Problem>,
                solutions = results[1] as List<Solution>,
                submissions = results[2] as List<AssignmentSubmission>,
                grades = results[3] as List<AssignmentGrade>
            )
        }
    }

    /**
     * What one assignment's result is built from: its problems, their solutions, the student's
     * submissions and the grades.
     */
    data class Result(
        val problems: List<Problem>,
        val solutions: List<Solution>,
        val submissions: List<AssignmentSubmission>,
        val grades: List<AssignmentGrade>,
    )
}
