/*
 * Backs the coin mission and friend invitation feature with two sources: values kept in LocalStore
 * under fixed string keys, and two REST calls awaited through Retrofit's suspend await. Each
 * interface override delegates to a public property or helper, so both routes return the same
 * data. The only writes store the invitation flag and clear the sign-up switch, and no remote
 * result is cached.
 */
package com.tortario.qanda.data.shop.repository

import com.tortario.qanda.data.account.source.remote.MeRestApi
import com.tortario.qanda.data.account.source.remote.StudentApi
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.domain.shop.repository.CoinMissionRepository
import com.tortario.qanda.domain.student.model.FriendInvitation
import javax.inject.Inject
import retrofit2.await

class CoinMissionRepositoryImpl @Inject constructor(
    private val meRestApi: MeRestApi,
    private val studentApi: StudentApi,
    private val localStore: LocalStore
) : CoinMissionRepository {

    val rewardReceived: Boolean
        get() = localStore.isCoinMissionSwitchOn()

    /**
     * Returns false until setInvitationEnabled has stored a value under the same key.
     */
    override fun isInvitationEnabled(): Boolean = localStore.getBoolean("cache_invite_api", false)

    override fun setInvitationEnabled(enabled: Boolean) = localStore.putBoolean("cache_invite_api", enabled)

    val inviteCodeInstaller: String?
        get() = localStore.getString("invite_user_locale", null)

    val lastInviteTimestamp: Long
        get() = localStore.getLong(0L, "invite_user_id")

    val showFriendCoinPopup: Boolean
        get() = localStore.getBoolean("switch_coin_mission_sign_up", false)

    suspend fun checkInvitedFriend(hashMap: HashMap<String, String>) {
        // await throws on a failed call or a non-2xx status, so failures reach the caller as
        // exceptions and there is no return value to check.
        meRestApi.checkInvitedFriend(hashMap).await()
    }

    suspend fun getFriendInvitationInfo(): FriendInvitation {
        return studentApi.getFriendInvitationStatus().await()
    }

    fun resetShowFriendCoinPopup() {
        localStore.putBoolean("switch_coin_mission_sign_up", false)
    }

    override suspend fun fetchFriendInvitation(): FriendInvitation = getFriendInvitationInfo()

    override suspend fun postInvitation(params: HashMap<String, String>) = checkInvitedFriend(params)

    override fun getInviteCode(): String? = inviteCodeInstaller

    override fun isRewardReceived(): Boolean = rewardReceived

    override fun resetMissionState() = resetShowFriendCoinPopup()

    override fun hasPendingReward(): Boolean = showFriendCoinPopup

    override fun getLastInviteTime(): Long = lastInviteTimestamp
}
