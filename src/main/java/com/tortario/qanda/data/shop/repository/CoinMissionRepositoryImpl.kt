package com.tortario.qanda.data.shop.repository

import com.tortario.qanda.data.account.source.remote.MeRestApi
import com.tortario.qanda.data.account.source.remote.StudentApi
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.domain.shop.repository.CoinMissionRepository
import com.tortario.qanda.domain.student.model.FriendInvitation
import retrofit2.await

class CoinMissionRepositoryImpl(
    private val meRestApi: MeRestApi,
    private val studentApi: StudentApi,
    private val localStore: LocalStore
) : CoinMissionRepository {

    override val rewardReceived: Boolean
        get() = localStore.isCoinMissionSwitchOn

    /**
     * Read and written under the one key "cache_invite_api"; reads false until first set.
     */
    override var invitationEnabled: Boolean
        get() = localStore.getBoolean("cache_invite_api", false)
        set(value) = localStore.putBoolean("cache_invite_api", value)

    override val inviteCodeInstaller: String?
        get() = localStore.getString("invite_user_locale", null)

    /**
     * Stored under the key "invite_user_id"; whatever writes this timestamp must use this exact
     * key.
     */
    override val lastInviteTimestamp: Long
        get() = localStore.getLong("invite_user_id")

    override val showFriendCoinPopup: Boolean
        get() = localStore.getBoolean("switch_coin_mission_sign_up", false)

    override suspend fun checkInvitedFriend(hashMap: HashMap<String, String>) {
        meRestApi.checkInvitedFriend(hashMap).await()
    }

    override suspend fun getFriendInvitationInfo(): FriendInvitation {
        return studentApi.getFriendInvitationStatus().await()
    }

    /**
     * Clears the same key that showFriendCoinPopup reads, so it reports false until that key is
     * set to true again.
     */
    override fun resetShowFriendCoinPopup() {
        localStore.putBoolean("switch_coin_mission_sign_up", false)
    }
}
