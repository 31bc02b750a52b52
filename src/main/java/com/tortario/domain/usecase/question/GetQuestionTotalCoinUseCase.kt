/*
 * Fetches the total coin figure for a question from the A/B test repository on the IO dispatcher,
 * returning any thrown error as a failed Result.
 */
package com.tortario.domain.usecase.question

import com.tortario.domain.entity.chat.QuestionMatchingMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.withContext
import nw.QuestionAbTestRepository
import qv.QuestionTotalCoin

class GetQuestionTotalCoinUseCase(
    private val repository: QuestionAbTestRepository
) {

    suspend operator fun invoke(
        questionId: Int,
        os: String,
        countryId: Int,
        matchingMode: QuestionMatchingMode
    ): Result<QuestionTotalCoin> {
        return withContext(Dispatchers.IO) {
            runCatching {
                // The matching mode is passed as its mode value, and await() suspends until the Rx
                // source emits or fails.
                repository.getQuestionTotalCoin(questionId, os, countryId, matchingMode.mode).await()
            }
        }
    }
}
