/*
 * Loads a question from one of three QnaRepository sources picked by two flags, returning failures
 * as a Result instead of throwing.
 */
package com.tortario.qanda.domain.qna.usecase

import com.tortario.qanda.domain.qna.model.Question
import com.tortario.qanda.domain.qna.repository.QnaRepository
import javax.inject.Inject

class GetQuestionUseCase @Inject constructor(
    private val repository: QnaRepository
) {
    suspend operator fun invoke(
        id: Long,
        isRefresh: Boolean,
        isLocal: Boolean
    ): Result<Question> {
        return runCatching {

            // isRefresh is checked first: with both flags true it fetches refreshed, and with both
            // false it calls getQuestion.
            when {

                isRefresh -> {
                    repository.fetchRefreshedQuestion(id)
                }

                isLocal -> {
                    repository.fetchLocalQuestion(id)
                }

                else -> {
                    repository.getQuestion(id)
                }
            }
        }
    }

}
