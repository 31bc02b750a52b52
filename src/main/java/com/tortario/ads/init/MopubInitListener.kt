/*
 * Bridges MoPub's initialization callback back to the suspended initMopub call, first starting
 * AppLovin with a shared configuration. A failing AppLovin start is logged and does not stop the
 * continuation from being resumed.
 */
package com.tortario.ads.init

import app.ads.listener.AdSdkConstants
import com.applovin.sdk.AppLovinSdk
import com.mopub.common.SdkInitializationListener
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import timber.log.Timber

class MopubInitListener(private val ad: InitAd, private val continuation: CancellableContinuation<Unit>) : SdkInitializationListener {
    /**
     * Runs when MoPub reports completion; resumption follows the AppLovin attempt whether it
     * succeeded or threw.
     */
    override fun onInitializationFinished() {
        // Initialize the AppLovin SDK
        try {
            AppLovinSdk.initializeSdk(ad.appContext, AdSdkConstants.APPLOVIN_INIT_CONFIGURATION)
        } catch (e: Exception) {
            Timber.e(e)
        }
        // Continue execution in the app
        continuation.resume(Unit)
    }

}
