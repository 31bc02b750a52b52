/*
 * Declares suspending Retrofit GETs that return the same MembershipContentData type for a content
 * id or a video-solution id, so no Call wrapper or await is involved.
 */
package com.tortario.qanda.data.membership.source.remote

import com.tortario.qanda.data.membership.model.MembershipContentData
import retrofit2.http.GET
import retrofit2.http.Path

interface MembershipContentApi {
    @GET("/membership-service/v1/content/{contentId}/")
    suspend fun getMembershipContent(@Path("contentId") contentId: Long): MembershipContentData

    @GET("/membership-service/v1/content/video-solutions/{videoSolutionId}/")
    suspend fun getMembershipVideoSolutionContent(@Path("videoSolutionId") videoSolutionId: Long): MembershipContentData
}
