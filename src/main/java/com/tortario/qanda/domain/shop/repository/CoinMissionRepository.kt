/*
 * Contract for the coin-mission invitation: two suspending calls fetch and post invitations, while
 * plain synchronous calls read or set the invite code, enabled and reward flags, and last invite
 * time.
 */
package com.tortario.qanda.domain.shop.repository

import com.tortario.qanda.domain.student.model.FriendInvitation
import java.util.HashMap

interface CoinMissionRepository {
    suspend fun fetchFriendInvitation(): FriendInvitation
    suspend fun postInvitation(params: HashMap<String, String>)
    fun getInviteCode(): String?
    fun isInvitationEnabled(): Boolean
    fun setInvitationEnabled(enabled: Boolean)
    fun isRewardReceived(): Boolean
    fun resetMissionState()
    fun hasPendingReward(): Boolean
    fun getLastInviteTime(): Long
}
