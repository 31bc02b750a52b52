/*
 * Returns the minimum-supported and recommended app versions. They are read from local
 * preferences, and the version API is called only when nothing is stored or the last fetch is more
 * than three days old. Fetched values and the fetch time are written back, so later calls inside
 * that window read the stored pair.
 */
package com.tortario.qanda.data.app.repository

import com.tortario.qanda.data.app.source.remote.AppVersionApi
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.domain.app.model.AppUpdateVersion
import com.tortario.qanda.domain.app.repository.AppUpdateVersionRepository
import retrofit2.await
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class AppUpdateVersionRepositoryImpl @Inject constructor(
    private val localStore: LocalStore,
    private val api: AppVersionApi,
) : AppUpdateVersionRepository {

    override suspend fun getAppUpdateVersion(): AppUpdateVersion {
        // Only the minimum key's presence decides whether a stored pair exists; the recommended
        // value is read without its own check.
        var storedVersion: AppUpdateVersion? =
            if (localStore.preferences.contains("minimum_supported_app_version")) {
                AppUpdateVersion(
                    localStore.getInt("minimum_supported_app_version"),
                    localStore.getInt("recommended_app_version")
                )
            } else null

        // True when the elapsed time exceeds three days. For example, a fetch four days ago gives
        // 4 days > 3 days, so the values are refetched.
        val isSameDay = System.currentTimeMillis() - localStore.getLong(0L, "last_version_api_called_time") > VERSION_CACHE_DURATION_MILLIS

        if (storedVersion == null || isSameDay) {
            // Maps each version name to its number; if a name appears twice, the last entry wins.
            val response = api.versions.await().associate { it.name to it.version }

            // A missing platform entry becomes 0 and is stored like any other value.
            val minimumSupportedVersion = response["android_minimum"] ?: 0
            val recommendedVersion = response["android"] ?: 0
            storedVersion = AppUpdateVersion(minimumSupportedVersion, recommendedVersion)
            localStore.putInt(minimumSupportedVersion, "minimum_supported_app_version")
            localStore.putInt(recommendedVersion, "recommended_app_version")
            localStore.putLong("last_version_api_called_time", System.currentTimeMillis(), false)
        }

        return storedVersion
    }

    companion object {
        val VERSION_CACHE_DURATION_MILLIS = TimeUnit.DAYS.toMillis(3)
    }
}
