/*
 * Saves an AnswerDrawing through the exam repository, returning success or the caught exception as
 * a Result.
 */
package com.tortario.qanda.domain.schoolexam.usecase

import com.tortario.qanda.domain.schoolexam.model.AnswerDrawing
import com.tortario.qanda.domain.schoolexam.repository.SchoolExamRepository
import javax.inject.Inject

class PostUseAnswerDrawingUseCase @Inject constructor(
    private val repository: SchoolExamRepository,
) {
    suspend operator fun invoke(
        answerDrawing: AnswerDrawing,
    ): Result<Unit> = runCatching {
        repository.saveAnswerDrawing(answerDrawing)
    }
}
