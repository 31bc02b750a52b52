/*
 * Submits a quiz answer by posting the chosen choice id to the quiz's endpoint and suspending
 * until the call completes.
 */
package com.tortario.qanda.data.home.repository

import com.tortario.qanda.data.home.model.QuizWidgetRequestBody
import com.tortario.qanda.data.home.source.remote.QuizWidgetApi
import com.tortario.qanda.domain.home.model.QuizAnswer
import com.tortario.qanda.domain.home.repository.QuizWidgetRepository
import retrofit2.await
import javax.inject.Inject

internal class QuizWidgetRepositoryImpl @Inject constructor(
    private val quizWidgetApi: QuizWidgetApi
) : QuizWidgetRepository {

    override suspend fun submitQuizAnswer(answer: QuizAnswer) {
        // await throws on network errors and on non-2xx responses, so failures reach the caller.
        quizWidgetApi.submit(answer.quizId, QuizWidgetRequestBody(answer.choiceId)).await()
    }

}
