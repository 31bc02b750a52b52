/*
 * Declares the endpoints that read the pass membership status and ask the server to grant
 * membership.
 */
package com.tortario.qanda.data.network

import com.tortario.domain.entity.membership.MembershipStatus
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.POST

interface QandaPassApi {

    @GET("/api/v3/future/qanda_pass/membership_status/")
    fun getQandaPassMembershipStatus() : Single<MembershipStatus>

    /**
     * The grant is a POST with no body, so only success or failure reaches the caller.
     */
    @POST("/api/v3/future/qanda_pass/give_membership/")
    fun requestGivenQandaPassMembership() : Completable

}
