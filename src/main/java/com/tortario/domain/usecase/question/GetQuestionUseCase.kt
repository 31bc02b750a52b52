/*
 * Loads one question by id on the IO dispatcher, picking the workbook, reverted or regular
 * repository call, and returns the awaited value or any thrown exception as a Result.
 */
package com.tortario.domain.usecase.question

import com.tortario.domain.entity.question.Question
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.withContext
import question.QuestionAbTestRepository

class GetQuestionUseCase(
    private val repository: QuestionAbTestRepository,
) {
    suspend operator fun invoke(id: Long, isStudentWorkbook: Boolean, isReverted: Boolean): Result<Question> {
        return withContext(Dispatchers.IO) {
            runCatching {
                // The workbook flag wins, so isReverted is read only when isStudentWorkbook is
                // false.
                if (isStudentWorkbook) {
                    repository.getStudentWorkbookQuestion(id).await()
                } else {
                    if (isReverted) repository.getStudentRevertedQuestion(id).await() else repository.getStudentQuestion(id).await()
                }
            }
        }
    }
}
