/*
 * Declares the badge service's Retrofit suspend endpoints: a paged badge list, a preview summary,
 * one badge's popup detail by id, and the newly acquired badge.
 */
package com.tortario.badge.data.network

import com.tortario.badge.domain.entity.remote.DetailBadge
import entity.AdjustTracker
import entity.PurchaseInfo
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface BadgeRestApi {

    /**
     * The page size is 10 unless the caller passes another value.
     */
    @GET("badge-service/api/v1/badge/")
    suspend fun getBadges(
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int = 10
    ): PurchaseInfo

    @GET("badge-service/api/v1/badge/info/")
    suspend fun getPreviewBadges(): AdjustTracker

    @GET("badge-service/api/v1/badge/popup/{badge_id}/")
    suspend fun emitDetailBadge(
        @Path("badge_id") badgeId: Int
    ): DetailBadge

    @GET("badge-service/api/v1/badge/acquisition/")
    suspend fun getNewGainBadge(): DetailBadge
}
