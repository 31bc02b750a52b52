/*
 * Loads the curriculum picker for a grade and returns only its choices, with failures wrapped in a
 * Result.
 */
package com.tortario.qanda.domain.qna.usecase

import com.tortario.qanda.domain.qna.model.CurriculumPicker
import com.tortario.qanda.domain.qna.repository.QnaRepository

class GetCurriculumsUseCase(
    private val repository: QnaRepository
) {
    suspend operator fun invoke(gradeId: Int): Result<List<CurriculumPicker.Choice>> {
        return runCatching {
            repository.getCurriculumPicker(gradeId = gradeId)
        }.mapCatching {
            // A null choices list becomes an empty list, not a failure.
            it.choices.orEmpty()
        }
    }
}
