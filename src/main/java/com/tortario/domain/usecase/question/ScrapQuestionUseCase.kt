/*
 * Adds or removes a question's scrap mark on the IO dispatcher, awaiting the matching repository
 * call and returning any failure as a failed Result.
 */
package com.tortario.domain.usecase.question

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.withContext
import question.QuestionAbTestRepository

class ScrapQuestionUseCase(
    private val repository: QuestionAbTestRepository
) {
    suspend operator fun invoke(id: Long, isScrap: Boolean): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            if (isScrap)
                repository.scrapQuestion(id).await()
            else repository.unscrapQuestion(id).await()
        }
    }
}
