package com.tortario.qanda.domain.advertisement.common.repository

interface LocalRepository {
    fun isSplashShown(): Boolean
    fun markSplashShown()
    fun isAdShowEnabled(): Boolean
    fun enableAdShow()
    /**
     * May return null; hasLastAdScreen gives a plain Boolean check instead.
     */
    fun getLastAdScreen(): String?
    fun hasLastAdScreen(): Boolean
}
