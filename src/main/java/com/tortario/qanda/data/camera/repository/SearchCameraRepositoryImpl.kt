/*
 * Stores multi-search camera state (selected mode, used count, onboarding flag and start date) in
 * the shared preferences held by MultiSearchCameraPreference, with one key per value. Each setter
 * writes through edit() and apply(), so the disk write happens in the background while later reads
 * already see the new value. Each getter falls back to a default when its key was never written.
 */
package com.tortario.qanda.data.camera.repository

import com.tortario.qanda.data.camera.source.local.MultiSearchCameraPreference
import com.tortario.qanda.domain.camera.repository.SearchCameraRepository

import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.toLocalDateTime

class SearchCameraRepositoryImpl(
    private val multiSearchCameraPreference: MultiSearchCameraPreference
) : SearchCameraRepository {

    /**
     * Returns an empty string when no mode is stored, and the elvis operator covers the nullable
     * result of getString.
     */
    override fun getSelectedMode(): String =
        multiSearchCameraPreference.sharedPreferences.getString("selected_search_camera_mode", "") ?: ""

    override fun setSelectedMode(mode: String) {
        val editor = multiSearchCameraPreference.sharedPreferences.edit()
        editor.putString("selected_search_camera_mode", mode)
        editor.apply()
    }

    override fun getUsedCount(): Int =
        multiSearchCameraPreference.sharedPreferences.getInt("used_count", 0)

    override fun setUsedCount(count: Int) {
        val editor = multiSearchCameraPreference.sharedPreferences.edit()
        editor.putInt("used_count", count)
        editor.apply()
    }

    /**
     * Defaults to true, so onboarding is needed until markOnboardingDone writes false, and nothing
     * in this class sets it back to true.
     */
    override fun getNeedsOnboarding(): Boolean =
        multiSearchCameraPreference.sharedPreferences.getBoolean("needs_onboarding", true)

    override fun markOnboardingDone() {
        val editor = multiSearchCameraPreference.sharedPreferences.edit()
        editor.putBoolean("needs_onboarding", false)
        editor.apply()
    }

    /**
     * Returns 0 when no start date was stored, and this value is meant to be compared with
     * getNowEpochSeconds in isExpired.
     */
    override fun getStartedDate(): Long =
        multiSearchCameraPreference.sharedPreferences.getLong("started_date", 0L)

    override fun setStartedDate(startedAt: Long) {
        val editor = multiSearchCameraPreference.sharedPreferences.edit()
        editor.putLong("started_date", startedAt)
        editor.apply()
    }

    // Start of the current UTC day, in epoch seconds
    override fun getNowEpochSeconds(): Long =
        Clock.System.now()
            .toLocalDateTime(TimeZone.UTC)
            .date
            .atStartOfDayIn(TimeZone.UTC)
            .toEpochMilliseconds() / 1000
}
