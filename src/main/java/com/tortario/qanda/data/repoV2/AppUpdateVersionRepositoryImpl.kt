/*
 * Returns the app's minimum and recommended version numbers. Values saved in LocalStore
 * preferences are reused while the last API call is less than three days old. Otherwise the
 * versions are fetched from AppVersionApi, and the new values are saved together with the time of
 * the fetch.
 */
package com.tortario.qanda.data.repoV2

import app.core.domain.model.AppVersionInfo
import app.core.domain.repository.AppUpdateVersionRepository
import app.core.client.data.local.LocalStore

import com.tortario.qanda.data.network.AppVersionApi

import java.util.concurrent.TimeUnit

import retrofit2.await

class AppUpdateVersionRepositoryImpl(
    private val localStore: LocalStore,
    private val api: AppVersionApi,
) : AppUpdateVersionRepository {
    override suspend fun getVersions(): AppVersionInfo {
        val cachedVersions = localStore.run {
            // Only the presence of the minimum key decides whether a cache exists; a missing
            // recommended key then reads as 0.
            if (!prefs.contains("minimum_supported_app_version")) {
                null
            } else {
                val minimum = getInt("minimum_supported_app_version", 0)
                val recommended =
                    getInt("recommended_app_version", 0)
                AppVersionInfo(minimum, recommended)
            }
        }

        // Stored versions are reused until the cache duration has passed since the last API call
        if (cachedVersions != null) {
            // If the call time was never saved it reads as 0, so expireTime is 259,200,000 and is
            // long past, which forces a fetch.
            val expireTime = localStore.prefs.getLong("last_version_api_called_time", 0L) + CACHE_DURATION_MILLIS
            if (System.currentTimeMillis() <= expireTime) {
                return cachedVersions
            }
        }

        val versionEntries = api.getVersions().await()
        // Each entry is split into a key and value pair; if a key repeats, the last entry wins.
        val map = versionEntries.associate { it.component1() to it.component2() }
        // A missing key yields 0 rather than failing.
        val minimumVersion = map["android_minimum"] ?: 0
        val recommendedVersion = map["android"] ?: 0

        val versionInfo = AppVersionInfo(
            minimumVersion,
            recommendedVersion
        )

        localStore.putInt("minimum_supported_app_version", minimumVersion)
        localStore.putInt("recommended_app_version", recommendedVersion)
        // The time is written after both versions, so a later read finds the values it timestamps.
        localStore.putLong("last_version_api_called_time", System.currentTimeMillis(), false)

        return versionInfo
    }

    companion object {
        private val CACHE_DURATION_MILLIS = TimeUnit.DAYS.toMillis(3)
    }
}
