/*
 * Serves both the membership and subscription repository contracts from one MembershipApi by
 * awaiting each Retrofit Call. The pairing status and the user status are taken straight from the
 * response bodies. Both trial-end push methods post to the same endpoint and return only the
 * reserved flag of the body sent back.
 */
package com.tortario.qanda.data.membership.repository

import com.tortario.qanda.data.membership.model.MembershipTrialEndPushNotification
import com.tortario.qanda.data.membership.source.remote.MembershipApi
import com.tortario.qanda.domain.membership.model.PairingMembershipStatus
import com.tortario.qanda.domain.membership.model.PremiumUserStatus
import com.tortario.qanda.domain.membership.repository.MembershipRepository
import com.tortario.qanda.domain.membership.usecase.SubscriptionRepository
import retrofit2.await
import javax.inject.Inject

class MembershipRepositoryImp @Inject constructor(private val membershipApi: MembershipApi) : MembershipRepository,
    SubscriptionRepository {
    /**
     * The nullable await turns an empty response body into null instead of an error.
     */
    override suspend fun getPairingMembershipStatus(): PairingMembershipStatus? =
        membershipApi.getPayedPairingMembershipStatus().await()

    /**
     * The non-null await throws on an empty body or a non-2xx reply instead of returning.
     */
    override suspend fun fetchMembershipStatus(): PremiumUserStatus =
        membershipApi.getUserMembershipStatus().await()

    /**
     * The requested state goes in the request body, and the result is the flag the server reports
     * rather than the argument.
     */
    override suspend fun toggleTrialEndPushNotification(state: Boolean): Boolean =
        membershipApi.toggleTrialEndPushNotification(MembershipTrialEndPushNotification(state)).await().reserved

    /**
     * Posts a fresh default body and returns the reserved flag from the server's reply.
     */
    override suspend fun updatePremiumTrialEndPushNotification(): Boolean =
        membershipApi.toggleTrialEndPushNotification(MembershipTrialEndPushNotification())
            .await().reserved
}
