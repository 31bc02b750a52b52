/*
 * Pushes the app's privacy and mute settings into the AppLovin SDK, caching the last value sent so
 * each setting is forwarded only when it changes. Both setters are synchronized on this object.
 * The banner adapter calls setGlobalPrivacyPolicy before each request and the initializer calls it
 * before obtaining the SDK instance; setVideoMuted runs after initialization succeeds.
 */
package com.naver.gfpsdk.mediation

import android.content.Context
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.naver.gfpsdk.internal.SdkProperties
import logging.Logger
import storage.PreferenceStore

internal object AppLovinConfigManager {

    /**
     * Null means never sent, so the first call always forwards a value.
     */
    internal var lastIsAgeRestrictedUser: Boolean? = null

    internal var lastUsStringOptOut: Boolean? = null

    @JvmStatic
    @Synchronized
    fun setGlobalPrivacyPolicy(context: Context) {
        // Age restricted
        val isUnderAgeOfConsent =
            SdkProperties.getUserProperties().child == true
        // A child flag of null counts as false; on the first call false differs from the cached
        // null, so it is sent.
        if ( lastIsAgeRestrictedUser != isUnderAgeOfConsent) {
            lastIsAgeRestrictedUser = isUnderAgeOfConsent
            // The cache is updated before the call, so a failing call is not retried until the
            // value changes.
            runCatching {
                AppLovinPrivacySettings.setIsAgeRestrictedUser(isUnderAgeOfConsent, context)
            }.onFailure {
                Logger.error(logTag, "Fail to set IsAgeRestrictedUser($isUnderAgeOfConsent|${it.message})")
            }
        }

        // US String Opt Out
        val usStringOptOut = (PreferenceStore.sharedPreferences
            ?.getString("IABUSPrivacy_String", null)
            ?.let { it.length >= 3 && it[2].equals('Y', ignoreCase = true) } ?: false)

        // Opt-out is true when the opt-out flag (third character) of the stored string is 'Y'. A
        // missing store or key gives false.
        if (lastUsStringOptOut != usStringOptOut) {
            lastUsStringOptOut = usStringOptOut
            runCatching {
                AppLovinPrivacySettings.setDoNotSell(usStringOptOut, context)
            }.onFailure {
                Logger.error(logTag, "Fail to set DoNotSell($usStringOptOut|${it.message})")
            }
        }
    }

    /**
     * Starts false, so mute is sent only once the video option first becomes true.
     */
    internal var lastVideoMuted: Boolean = false

    @JvmStatic
    @Synchronized
    fun setVideoMuted(maxSdk: AppLovinSdk) {
        if (lastVideoMuted != SdkProperties.getVideoOptions().isAutoVolumeControl) {
            lastVideoMuted = SdkProperties.getVideoOptions().isAutoVolumeControl
            // The auto volume control option is used directly as the muted flag.
            maxSdk.settings.isMuted = lastVideoMuted
        }
    }

    private val logTag: String = AppLovinConfigManager::class.java.simpleName
}
