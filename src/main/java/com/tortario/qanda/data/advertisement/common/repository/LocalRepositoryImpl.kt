/*
 * Reads and writes ad popup flags, premium and pairing web URLs, and a translation count, using
 * two key-value stores. The popup flags live in PermanentLocalStore, while the URLs and the count
 * come from LocalStore. Each flag reads false when unset, and this class only ever writes true, so
 * once set it stays true as far as this class is concerned.
 */
package com.tortario.qanda.data.advertisement.common.repository

import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.data.common.source.local.PermanentLocalStore
import com.tortario.qanda.domain.advertisement.common.repository.LocalRepository
import javax.inject.Inject

class LocalRepositoryImpl @Inject constructor(
    private val permanentLocalStore: PermanentLocalStore,
    private val localStore: LocalStore,
) : LocalRepository {
    /**
     * Reads the flag that clearAdHistory sets to true.
     */
    override fun hasShownAd(): Boolean {
        return permanentLocalStore.getBoolean(IS_SHOW_AD_PREMIUM_POPUP, false)
    }

    /**
     * Reads the flag that resetAdShowStatus sets to true.
     */
    override fun isAdShowEnabled(): Boolean {
        return permanentLocalStore.getBoolean(IS_ALREADY_SHOWN_AD_PREMIUM_POPUP, false)
    }

    override fun getPremiumLandingWebUrl(): String? {
        // Falls back to PREMIUM_MEMBERSHIP_LANDING_URL when the key has no stored value.
        return localStore.getString(QANDA_PREMIUM_MEMBERSHIP_LANDING_WEB_URL, PREMIUM_MEMBERSHIP_LANDING_URL)
    }

    override fun getPremiumBaseUrl(): String? =
        localStore.getString("qanda_premium_membership_web_url", "https://subscription.example/plan")

    /**
     * Uses the store's own getter for this URL instead of a key lookup.
     */
    override fun getPairingBaseUrl(): String? = localStore.getQandaAiUserWebLandingUrl()

    /**
     * True only when the stored translation count is exactly 1; a count of 0 or 2 returns false.
     */
    override fun isSplashShown(): Boolean {
        return localStore.getInt("translation_count") == 1
    }

    override fun clearAdHistory() {
        permanentLocalStore.putBoolean(IS_SHOW_AD_PREMIUM_POPUP, true)
    }

    override fun resetAdShowStatus() {
        permanentLocalStore.putBoolean(IS_ALREADY_SHOWN_AD_PREMIUM_POPUP, true)
    }

    companion object {
        private const val IS_SHOW_AD_PREMIUM_POPUP = "is_show_ad_premium_pop_up"
        private const val IS_ALREADY_SHOWN_AD_PREMIUM_POPUP = "is_already_shown_ad_premium_pop_up"

        private const val QANDA_PREMIUM_MEMBERSHIP_LANDING_WEB_URL = "qanda_premium_membership_landing_web_url"
        private const val PREMIUM_MEMBERSHIP_LANDING_URL = "https://premium-membership.studyhelper.example/landing/premium"
    }
}
