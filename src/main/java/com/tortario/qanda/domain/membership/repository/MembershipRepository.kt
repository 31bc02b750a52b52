package com.tortario.qanda.domain.membership.repository

import com.tortario.qanda.domain.membership.model.MembershipStatus
import com.tortario.qanda.domain.membership.model.PairingMembershipStatus

interface MembershipRepository {
    suspend fun getPairingMembershipStatus(): PairingMembershipStatus
    /**
     * May be null, unlike the non-nullable pairing status above.
     */
    suspend fun fetchMembershipStatus(): MembershipStatus?
}
