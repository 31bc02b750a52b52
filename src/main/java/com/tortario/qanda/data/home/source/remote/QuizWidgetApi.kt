/*
 * Declares the Retrofit POST for a quiz answer, with quizId filling the path segment.
 */
package com.tortario.qanda.data.home.source.remote

import com.tortario.qanda.data.home.model.QuizWidgetRequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface QuizWidgetApi {

    /**
     * Returns an unstarted Call, so nothing is sent until it is executed or awaited.
     */
    @POST("/quiz-service/v1/quizzes/{quiz_id}/answerWidget")
    fun submit(@Path("quiz_id") quizId: String, @Body body: QuizWidgetRequestBody): Call<Unit>

}
