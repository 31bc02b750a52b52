/*
 * Sends reported answer error texts to the exam repository, wrapped in AnswerErrors, and gives
 * back a Result.
 */
package com.tortario.qanda.domain.schoolexam.usecase

import com.tortario.qanda.domain.schoolexam.model.AnswerErrors
import com.tortario.qanda.domain.schoolexam.repository.SchoolExamRepository
import javax.inject.Inject

class PostReportAnswerErrorsUseCase @Inject constructor(
    private val repository: SchoolExamRepository,
) {
    suspend operator fun invoke(
        answerErrors: List<String>,
    ): Result<Unit> = runCatching {
        repository.reportAnswerErrors(AnswerErrors(answerErrors))
    }
}
