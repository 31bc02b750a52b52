/*
 * Runs once Google Mobile Ads reports that initialization is complete. It logs the adapter status
 * map, then starts a coroutine on a new MainScope that sets up AppLovin in two steps. First it
 * builds a muted SDK instance from the manifest key that AdInitializer reads, then it calls the
 * static initializer with the context.
 */
package com.tortario.qanda.advertisement.utils

import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkSettings
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.tortario.qanda.core.coroutines.launchCoroutine
import kotlinx.coroutines.MainScope
import timber.log.Timber

class AdInitializationListener(private val initializer: AdInitializer) :
    OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) {
        Timber.d("finish initialize ${status.adapterStatusMap}")

        // Each step has its own try block, so a failure in the keyed setup does not stop the
        // second initializer call.
        MainScope().launchCoroutine {
            try {
                // A null key, from missing metadata or a failed lookup, skips the whole keyed
                // block.
                AdInitializer.getApplovinSdkKey(initializer.context)?.let {
                    val applovinInitSettings: AppLovinSdkSettings =
                        AppLovinSdkSettings(initializer.context)
                    applovinInitSettings.setMuted(true)

                    val applovinSdkInstance = AppLovinSdk.getInstance(
                        it,
                        applovinInitSettings,
                        initializer.context
                    )

                    // Muting is applied again on the instance's own settings as well as on the
                    // settings object passed in.
                    applovinSdkInstance.settings.setMuted(true)

                    applovinSdkInstance.initializeSdk()
                }
            } catch (e: Exception) {
                Timber.e(e)
            }

            try {
                // The completion callback is empty, so the result of this call is not observed.
                AppLovinSdk.initializeSdk(initializer.context) { }
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }
}
