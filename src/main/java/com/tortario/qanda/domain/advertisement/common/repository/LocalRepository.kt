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
}
