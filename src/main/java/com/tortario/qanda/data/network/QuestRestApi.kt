/*
 * Declares two form-encoded POSTs for quests: one saves a completed condition and the other checks
 * availability by quest_type. Both wrap the body in Result, so HTTP error statuses can be
 * inspected instead of failing the stream.
 */
package com.tortario.qanda.data.network

import com.tortario.domain.entity.Quest
import com.tortario.domain.entity.QuestLog
import io.reactivex.Single
import retrofit2.adapter.rxjava2.Result
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface QuestRestApi {
    @FormUrlEncoded
    @POST("/api/v3/event/quest_logs/me/save/")
    fun completeMissionCondition(
        @Field("quest_type") questType: String,
        @Field("condition") condition: String
    ): Single<Result<Quest>>

    @FormUrlEncoded
    @POST("/api/v3/event/quests/me/available/")
    fun getQuestAvailable(@Field("quest_type") questType: String): Single<Result<QuestLog>>
}
