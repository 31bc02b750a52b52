package com.tortario.qanda.badge.data.network

import com.tortario.qanda.badge.domain.entity.remote.BadgeSections
import com.tortario.qanda.badge.domain.entity.remote.DetailBadge
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The badge service's list, detail and newly gained badge (paths as in the older
 * com.tortario.badge copy of this API).
 */
interface BadgeRestApi {

    @GET("badge-service/api/v1/badge/")
    suspend fun getBadges(
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int
    ): BadgeSections

    @GET("badge-service/api/v1/badge/popup/{badge_id}/")
    suspend fun getDetailBadge(
        @Path("badge_id") badgeId: Int
    ): DetailBadge

    @GET("badge-service/api/v1/badge/acquisition/")
    suspend fun getNewGainBadge(): DetailBadge
}
