package com.tortario.qanda.domain.membership.repository

import com.tortario.qanda.domain.membership.model.PairingMembershipStatus
import com.tortario.qanda.domain.membership.model.PremiumUserStatus

interface MembershipRepository {
    suspend fun getPairingMembershipStatus(): PairingMembershipStatus?
    suspend fun fetchMembershipStatus(): PremiumUserStatus
    /** Reserves (true) or cancels the trial-end push; the server's reserved state comes back. */
    suspend fun toggleTrialEndPushNotification(state: Boolean): Boolean
}
