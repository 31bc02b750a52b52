/*
 * Sets up ad SDKs with the application context. Google Mobile Ads starts on demand. MoPub starts
 * with AdColony mediation, configured from a server-supplied ad description. getMetaDataValue
 * reads manifest entries, and AppLovinInitializer uses it too. initMopub needs an activity from
 * the tracker, starts MoPub on the main thread and suspends its caller until MopubInitListener or
 * the error path resumes it.
 */
package com.tortario.ads.init

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import app.ads.listener.MobileAdsInitListener
import app.tracker.ActivityTracker
import com.google.android.gms.ads.MobileAds
import com.tortario.ads.network.AdService
import com.tortario.ads.usecase.AdvertisingIdUseCase
import com.mopub.common.MoPub
import com.mopub.common.SdkConfiguration
import com.mopub.common.logging.MoPubLog
import com.mopub.mobileads.AdColonyAdapterConfiguration
import java.util.HashMap
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import timber.log.Timber

class InitAd(application: Application, val activityTracker: ActivityTracker, advertisingIdUseCase: AdvertisingIdUseCase) {

    /**
     * Application-scoped context shared with AppLovinInitializer and MopubInitListener for SDK
     * setup.
     */
    val appContext = application.applicationContext
    /**
     * Gates initMobileAds; while it is true, that call does nothing.
     */
    var mobileAdsInitialized = false

    /**
     * Returns null when the manifest has no meta-data bundle or lacks the key, or when the lookup
     * throws. The result is logged in every case.
     */
    fun getMetaDataValue(context: Context, metaDataKey: String): String? {
        var value: String? = null
        try {
            val ai =
                context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            val metaData = ai.metaData
            value = metaData?.getString(metaDataKey)
        } catch (e: Exception) {
            Timber.e(e)
        }
        Timber.d("getKeyFromManifest $value")
        return value
    }

    fun initMobileAds() {
        if (!mobileAdsInitialized) {
            MobileAds.initialize(appContext, MobileAdsInitListener(this))
        }
    }


    /**
     * Suspends until MopubInitListener resumes the continuation after MoPub finishes, or the
     * failure path below resumes it. If neither happens, the caller waits until it is cancelled.
     */
    suspend fun initMopub(ad: AdService.Ad) {

        val sdkConfiguration = SdkConfiguration.Builder(ad.mediationToken.toString())
        val mopubNetworkConfig: MutableMap<String, String> = HashMap()
        val adColony = "YOUR_ADCOLONY_APP_ID"
        // A null zone list stays null; otherwise "z1,z2" splits into ["z1", "z2"].
        val zoneIds: Array<String>? = ad.zoneIds?.split(',')?.toTypedArray()

        mopubNetworkConfig["appId"] = adColony
        // contentToString renders that array as "[z1, z2]", or as "null" when no zones were given.
        mopubNetworkConfig["allZoneIds"] = zoneIds.contentToString()
        sdkConfiguration.withMediatedNetworkConfiguration(
            AdColonyAdapterConfiguration::class.java.name,
            mopubNetworkConfig
        )
        sdkConfiguration.withLogLevel(MoPubLog.LogLevel.INFO)
        // Resumed by MopubInitListener once MoPub has finished initializing
        suspendCancellableCoroutine<Unit> {
            // MoPub initialization runs in a new coroutine on the main dispatcher, while the
            // enclosing coroutine stays suspended.
            MainScope().launch {
                // If no activity is tracked, this throws inside the launched coroutine; it is
                // logged and the continuation resumed, so neither this scope nor the caller crashes.
                try {
                    checkNotNull(activityTracker.activity) { "ActivityContext is null" }.apply {
                        MoPub.initializeSdk(
                            this, sdkConfiguration.build(), MopubInitListener(
                                this@InitAd,
                                it
                            )
                        )
                    }
                } catch (e: Exception) {
                    Timber.e(e)
                    // The isActive check skips resuming a continuation that was already resumed or
                    // cancelled.
                    if (it.isActive) it.resume(Unit)
                }
            }
        }

    }
}
