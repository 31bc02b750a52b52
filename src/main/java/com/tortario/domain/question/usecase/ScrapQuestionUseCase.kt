/*
 * Adds or removes a question's scrap through the repository on the IO dispatcher and returns the
 * outcome as a Result instead of throwing.
 */
package com.tortario.domain.question.usecase

import question.QuestionRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 질문 스크랩 추가/삭제
 */
class ScrapQuestionUseCase(
    private val repository: QuestionRepository
) {
    /**
     * The question id goes unchanged to the repository. A true scrap calls the add method and a
     * false one calls the remove method.
     */
    suspend operator fun invoke(question: Long, scrap: Boolean): Result<Unit> =
        withContext(Dispatchers.IO) {
            runCatching {
                if (scrap)
                    repository.scrapQuestion(question)
                else
                    repository.unscrapQuestion(question)
            }
        }
}
