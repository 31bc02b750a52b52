/*
 * Declares Retrofit calls for the study timer log: starting a timer, sending several entries at
 * once, stopping one by id through the study or home-widget path, and reading today's total.
 */
package com.tortario.timer.data.api

import com.tortario.timer.domain.entity.timer.TimerEntity
import com.tortario.timer.domain.entity.timer.TimerTodayTotalEntity
import com.tortario.timer.domain.entity.wrapper.TimerBulkRequestWrapper
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

interface TimerApi {

    @POST("/api/v3/future/study/timer-log/start/")
    suspend fun play(): TimerEntity

    /**
     * This is not a suspend function, so the returned Call must be executed or enqueued; it
     * replies with the resulting timer entries.
     */
    @POST("/api/v3/future/study/timer-log/bulk/")
    fun bulk(@Body requests: MutableList<TimerBulkRequestWrapper>): Call<List<TimerEntity>>

    @PATCH("/api/v3/future/study/timer-log/{id}/stop/")
    suspend fun pause(@Path("id") id: Long,
                      @Body request: TimerBulkRequestWrapper)


    @POST("/api/v3/home/timer/{id}/stop/")
    suspend fun pauseHomeWidget(@Path("id") id: Long,
                                @Body request: TimerBulkRequestWrapper)


    @GET("/api/v3/future/study/timer-log/today/")
    suspend fun todayTotal(): TimerTodayTotalEntity

}
