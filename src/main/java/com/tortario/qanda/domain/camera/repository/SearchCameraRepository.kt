/*
 * Contract for multi-search camera storage, whose default methods compute expiry and remaining
 * uses from the abstract getters.
 */
package com.tortario.qanda.domain.camera.repository

interface SearchCameraRepository {
    fun getSelectedMode(): String
    fun setSelectedMode(mode: String)
    fun getUsedCount(): Int
    fun setUsedCount(count: Int)
    fun getNeedsOnboarding(): Boolean
    fun markOnboardingDone()
    fun getStartedDate(): Long
    fun setStartedDate(startedAt: Long)
    fun getNowEpochSeconds(): Long
    fun isExpired(startedAt: Long): Boolean {
        val now = getNowEpochSeconds()
        // The comparison is strictly greater, so a gap of exactly 604800 seconds does not count as
        // expired yet.
        return now - startedAt > EXPIRED_TIME
    }
    fun getRemainingCount(isPremium: Boolean): Int {
        // Premium always gets 12 whatever the used count. Otherwise the result is 8 minus used, so
        // 3 used gives 5 and 10 used gives -2.
        return if (isPremium) COUNT_PREMIUM else COUNT_NORMAL - getUsedCount()
    }

    companion object {
        private const val EXPIRED_TIME: Int = 604800 // 7 days in seconds
        const val COUNT_NORMAL: Int = 8
        const val COUNT_PREMIUM: Int = 12
    }
}
