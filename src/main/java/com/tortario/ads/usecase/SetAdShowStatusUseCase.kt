/*
 * Records whether the first ad was shown for users whose membership makes premium visible, then
 * clears the is_first_ad preference so later calls stop at the guard.
 */
package com.tortario.ads.usecase

import androidx.core.content.edit
import base.module.data.local.store.LocalStore
import base.module.data.local.store.LocalStoreDisk
import com.tortario.baseapp.usecase.GetMembershipUserStatusUseCase
import timber.log.Timber

/**
 * 광고 노출시 비즈니스로직을 수행한다.
 */
class SetAdShowStatusUseCase(
    private val localStore: LocalStore,
    private val localStoreDisk: LocalStoreDisk,
    private val getMembershipUserStatusUseCase: GetMembershipUserStatusUseCase
) {
    suspend fun suspendExecute(isShow: Boolean) {
        // Returns before any work when ads are disabled or the first ad was already recorded.
        if (!localStore.isAdEnabled() || !localStoreDisk.preferences.getBoolean("is_first_ad", true)) return

        try {
            val membershipUserStatus = getMembershipUserStatusUseCase.execute()
            if (membershipUserStatus.isQandaPremiumVisible()) {
                if (localStoreDisk.preferences.getBoolean("is_first_ad", true)) {
                    localStoreDisk.setAdShown(isShow)
                } else {
                    localStoreDisk.setAdShown(false)
                }
                // The flag is cleared only on the premium-visible path, so for other users, or
                // when the status lookup throws, a later call tries again.
                localStoreDisk.preferences.edit {
                    putBoolean("is_first_ad", false)
                }
            }
        } catch (e: Exception) {
            Timber.d(e)
        }
    }
}
