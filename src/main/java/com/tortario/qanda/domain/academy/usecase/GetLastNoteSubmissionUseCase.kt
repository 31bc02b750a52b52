/*
 * Returns the last note submission of an academy, or null, wrapped in a Result.
 */
package com.tortario.qanda.domain.academy.usecase

import com.tortario.qanda.domain.academy.model.NoteSubmission
import com.tortario.qanda.domain.academy.repository.AcademyRepository
import javax.inject.Inject

class GetLastNoteSubmissionUseCase @Inject constructor(
    private val repository: AcademyRepository,
) {
    /**
     * The class count is fetched first and used as the size for the item request. An empty item
     * list gives success with null, while repository exceptions give failure.
     */
    suspend operator fun invoke(
        academyId: Int
    ): kotlin.Result<NoteSubmission?> = runCatching {

        // 전체 필러 개수를 가져옵니다.
        val filterSize = repository.getClassCount(academyId)

        // 전체 피드를 가져옵니다.
        val timeLines = repository.getAcademyItems(academyId, filterSize)

        // 필드 중 마지막 필기를 리턴합니다.
        timeLines.lastOrNull()
    }
}
