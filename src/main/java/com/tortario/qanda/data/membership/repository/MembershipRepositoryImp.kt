package com.tortario.qanda.data.membership.repository

import com.tortario.qanda.data.membership.model.MembershipTrialEndPushNotification
import com.tortario.qanda.data.membership.source.remote.MembershipApi
import com.tortario.qanda.domain.membership.model.PairingMembershipStatus
import com.tortario.qanda.domain.membership.model.PremiumUserStatus
import com.tortario.qanda.domain.membership.repository.MembershipRepository
import retrofit2.await
import javax.inject.Inject

class MembershipRepositoryImp @Inject constructor(private val membershipApi: MembershipApi) : MembershipRepository {
    /**
     * The nullable await turns an empty response body into null instead of an error.
     */
    override suspend fun getPairingMembershipStatus(): PairingMembershipStatus? =
        membershipApi.getPayedPairingMembershipStatus().await()

    override suspend fun fetchMembershipStatus(): PremiumUserStatus =
        membershipApi.getUserMembershipStatus().await()

    override suspend fun toggleTrialEndPushNotification(state: Boolean): Boolean =
        membershipApi.toggleTrialEndPushNotification(MembershipTrialEndPushNotification(state)).await().reserved

    /**
     * This is not an interface override. It posts a fresh default body and returns the reserved
     * flag from the server's reply.
     */
    suspend fun togglePremiumPurchaseDatePushNotification(): Boolean =
        membershipApi.toggleTrialEndPushNotification(MembershipTrialEndPushNotification())
            .await().reserved
}
