/*
 * Declares the Retrofit calls for a question queue. They fetch a question using filter query
 * parameters, release it, revert one by id with a reason, read the queue status with the same kind
 * of filter, and load the filter choices.
 */
package com.tortario.qanda.data.network

import com.tortario.domain.QueryParam
import com.tortario.domain.entity.question.QueueFilterPicker
import com.tortario.domain.entity.question.QueueQuestion
import com.tortario.domain.entity.question.QueueStatus
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.annotations.Nullable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface QuestionQueueRestApi {
    /**
     * Each entry of filter becomes a query parameter on this POST, which sends no form fields or
     * body parameters.
     */
    @POST("/api/v3/question/queue/fetch/")
    fun fetchQuestion(@QueryMap @Nullable filter: QueryParam): Single<QueueQuestion>

    @POST("/api/v3/question/queue/release/")
    fun giveup(): Completable

    @FormUrlEncoded
    @POST("/api/v3/question/queue/{id}/revert/")
    fun revertQuestion(
        @Path("id") questionId: Int,
        @Field("reason") reason: String
    ): Completable

    @GET("/api/v3/question/queue/status/")
    fun getQueueStatus(@QueryMap filter: QueryParam): Observable<QueueStatus>

    @GET("/api/v3/curriculum/picker/qanda_queue_filter/")
    fun getQueueFilterPicker(): Observable<QueueFilterPicker>
}
