/*
 * Returns the device advertising ID, or null when the user limits ad tracking or the lookup throws
 * anything.
 */
package com.tortario.ads.usecase

import android.app.Application
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Google Play의 Advertising ID를 반환합니다.
 */
class AdvertisingIdUseCase(
    private val application: Application
) {
    suspend fun suspendExecute() = try {
        // The lookup blocks, so it runs on the IO dispatcher instead of the caller's thread.
        withContext(Dispatchers.IO) {
            AdvertisingIdClient.getAdvertisingIdInfo(application.applicationContext)
        }.let { adInfo ->
            if (adInfo.isLimitAdTrackingEnabled) {
                null // limit tracking = true이면 광고 ID를 반환하지 않음
            } else {
                adInfo.id
            }
        }
    } catch (e: Throwable) {
        Timber.d(e)
        null
    }
}
