/*
 * Fetches page 1 of a track's answer sheets and returns only the first sheet, with any exception,
 * including first() on an empty list, returned as a failed Result.
 */
package com.tortario.qanda.domain.schoolexam.usecase

import com.tortario.qanda.domain.schoolexam.model.AnswerSheets
import com.tortario.qanda.domain.schoolexam.repository.SchoolExamRepository
import javax.inject.Inject

class GetAnswerSheetUseCase @Inject constructor(
    private val schoolExamRepository: SchoolExamRepository,
) {
    suspend operator fun invoke(trackId: String): Result<AnswerSheets> = runCatching {
        schoolExamRepository.getAnswerSheet(
            page = 1,
            trackId = trackId,
        ).answerSheets.first()
    }
}
