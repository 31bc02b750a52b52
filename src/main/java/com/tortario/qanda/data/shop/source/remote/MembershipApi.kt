/*
 * Retrofit endpoints for cancelling a membership with DELETE, which reports a success flag, and
 * for posting a product change, whose response carries no typed body.
 */
package com.tortario.qanda.data.shop.source.remote

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST

interface MembershipApi {

    @DELETE("/api/v3/future/membership/cancel/")
    fun unSubscribeIamPortMembership(): Call<ImportMembershipUnsubscribeResponse>

    @POST("/api/v3/future/iamport/change/")
    fun changeIamPortProduct(
        @Body body: IamportChageRequestBody
    ): Call<Unit>
}
