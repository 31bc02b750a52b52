/*
 * Declares the membership-service endpoints as Retrofit Calls that the repository awaits:
 * paired-parent membership status, the current user's membership status, and reservation of the
 * trial-end push.
 */
package com.tortario.qanda.data.membership.source.remote

import com.tortario.qanda.data.membership.model.MembershipTrialEndPushNotification
import com.tortario.qanda.domain.membership.model.PairingMembershipStatus
import com.tortario.qanda.domain.membership.model.PremiumUserStatus
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface MembershipApi {
    @GET("/membership-service/membership/parent/me/parent-payed-pairing/")
    fun getPayedPairingMembershipStatus(): Call<PairingMembershipStatus?>

    @POST("/membership-service/membership/users/status/")
    fun getUserMembershipStatus(): Call<PremiumUserStatus>

    @POST("/membership-service/membership/users/me/reserves/trial-end-push/")
    fun toggleTrialEndPushNotification(
        @Body trialEndPushNotification: MembershipTrialEndPushNotification
    ): Call<MembershipTrialEndPushNotification>
}
