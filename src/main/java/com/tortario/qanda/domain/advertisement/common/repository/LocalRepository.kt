package com.tortario.qanda.domain.advertisement.common.repository

interface LocalRepository {
    fun isSplashShown(): Boolean
    fun hasShownAd(): Boolean
    fun isAdShowEnabled(): Boolean
    fun clearAdHistory()
    /**
     * May return null when nothing is stored and no fallback applies.
     */
    fun getPremiumLandingWebUrl(): String?
    fun resetAdShowStatus()
    /** The premium pages' base URL (remote config, stored by the config repository). */
    fun getPremiumBaseUrl(): String?
    /** The pairing pages' base URL (remote config, stored by the config repository). */
    fun getPairingBaseUrl(): String?
}
