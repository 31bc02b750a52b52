/*
 * Retrofit description of the two search-service Q&A calls, each returning an RxJava Single that
 * emits once: one fetches a question to answer and the other posts an answer.
 */
package com.tortario.search.data.network

import com.tortario.search.domain.entity.AnswerCount
import com.tortario.search.domain.entity.QuestionInfo
import io.reactivex.rxjava3.core.Single
import java.util.HashMap
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface StudentAnswerRestApi {

    @GET("/search-service/api/v1/qna/question/")
    fun getQuestionInfo(): Single<QuestionInfo>

    @POST("/search-service/api/v1/qna/answer")
    fun sendAnswerInfo(@Body answerInfo: HashMap<String, String?>): Single<AnswerCount>
}
