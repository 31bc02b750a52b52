/*
 * Starts the AppLovin SDK in two steps. The first builds an instance from the manifest key, and
 * only when that key exists.
 */
package com.tortario.qanda.advertisement.utils

import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkSettings

class AdmobInitializerExecute(
    private val initializer: AdmobInitializer,
) {
    operator fun invoke() {
        try {
            // A null key skips this step without error and goes straight to the static initializer
            // below.
            initializer.getSdkKeyFromManifest(initializer.context)?.let { key ->
                val sdk = AppLovinSdk.getInstance(key, AppLovinSdkSettings(initializer.context), initializer.context)
                sdk.initializeSdk()
            }
        } catch (e: Exception) {
            ar.a_2.d(e)
        }
        // This runs in its own try block, so it still runs if the keyed initialization threw.
        try {
            AppLovinSdk.initializeSdk(initializer.context) { }
        } catch (e: Exception) {
            ar.a_2.d(e)
        }
    }
}
