/*
 * Starts the AppLovin SDK with a key read from the app manifest through InitAd, and logs any
 * failure instead of passing it on.
 */
package com.tortario.ads.init

import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkSettings
import timber.log.Timber

class AppLovinInitializer(private val initAd: InitAd) {

    fun initializeSdk() {
        try {
            // When the manifest has no such entry, the lookup yields null and the SDK is not
            // initialized at all.
            initAd.getMetaDataValue(initAd.appContext, "applovin.sdk.key")?.let {
                AppLovinSdk.getInstance(
                    it,
                    AppLovinSdkSettings(initAd.appContext),
                    initAd.appContext
                ).initializeSdk()
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}
