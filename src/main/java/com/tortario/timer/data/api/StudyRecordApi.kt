/*
 * Declares one Retrofit suspend call that posts a StudyRecordRequestWrapper to a user's
 * timer-history statistics path and returns the parsed StudyRecordEntity.
 */
package com.tortario.timer.data.api

import com.tortario.timer.domain.entity.study_record.StudyRecordEntity
import com.tortario.timer.domain.entity.wrapper.StudyRecordRequestWrapper
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface StudyRecordApi {

    @POST("/api/v3/future/study/timer-history/{userId}/statistic/")
    suspend fun getRecord(
        @Path("userId") userId: String,
        @Body request: StudyRecordRequestWrapper
    ): StudyRecordEntity

}
