/*
 * Fluent builder seeded from an existing SdkProperties. Each setter overwrites one field and
 * returns the same builder for chaining. build hands every field to SdkProperties.create. For the
 * click handler and the last argument, build always passes a new DefaultS2SClickHandler and 0,
 * whatever the source properties held.
 */
package com.naver.gfpsdk

import androidx.annotation.Keep
import com.naver.gfpsdk.internal.GfpLogger
import com.naver.gfpsdk.internal.properties.SdkProperties
import com.naver.gfpsdk.provider.GfpProviderOptions
import mediation.DefaultS2SClickHandler

@Keep
class SdkPropertiesBuilder(
    properties: SdkProperties
) {
    private var logLevel: GfpLogger.LogLevel = properties.logLevel
    private var bannerAdRequestTimeout: Long = properties.bannerAdRequestTimeout
    private var videoAdRequestTimeout: Long = properties.videoAdRequestTimeout
    private var unifiedAdRequestTimeout: Long = properties.unifiedAdRequestTimeout
    private var rewardedAdRequestTimeout: Long = properties.rewardedAdRequestTimeout
    private var interstitialAdRequestTimeout: Long = properties.interstitialAdRequestTimeout
    /**
     * toMutableSet makes a new set, so options added here never change the source properties' set.
     */
    private var providerOptionsSet: MutableSet<GfpProviderOptions> = properties.providerOptionsSet.toMutableSet()

    /**
     * Options are only added, never replaced: existing entries stay, and an option equal to one
     * already present is ignored by the set.
     */
    fun addAllProviderOptionsSet(providerOptionsSet: Set<GfpProviderOptions>): SdkPropertiesBuilder {
        this.providerOptionsSet.addAll(providerOptionsSet.toMutableSet())
        return this
    }

    fun addProviderOptions(providerOptions: GfpProviderOptions): SdkPropertiesBuilder {
        providerOptionsSet.add(providerOptions)
        return this
    }

    /**
     * Timeout values are stored as given, with no range or sign check; the same holds for the
     * other timeout setters.
     */
    fun bannerAdRequestTimeout(bannerAdRequestTimeout: Long): SdkPropertiesBuilder {
        this.bannerAdRequestTimeout = bannerAdRequestTimeout
        return this
    }

    /**
     * build can be called repeatedly; each call creates a new DefaultS2SClickHandler and reflects
     * all setters called so far.
     */
    fun build(): SdkProperties {
        return SdkProperties.create(
            logLevel,
            bannerAdRequestTimeout,
            videoAdRequestTimeout,
            unifiedAdRequestTimeout,
            rewardedAdRequestTimeout,
            interstitialAdRequestTimeout,
            DefaultS2SClickHandler(),
            providerOptionsSet,
            0
        )
    }

    fun interstitialAdRequestTimeout(interstitialAdRequestTimeout: Long): SdkPropertiesBuilder {
        this.interstitialAdRequestTimeout = interstitialAdRequestTimeout
        return this
    }

    fun logLevel(logLevel: GfpLogger.LogLevel): SdkPropertiesBuilder {
        this.logLevel = logLevel
        return this
    }

    fun rewardedAdRequestTimeout(rewardedAdRequestTimeout: Long): SdkPropertiesBuilder {
        this.rewardedAdRequestTimeout = rewardedAdRequestTimeout
        return this
    }

    fun unifiedAdRequestTimeout(unifiedAdRequestTimeout: Long): SdkPropertiesBuilder {
        this.unifiedAdRequestTimeout = unifiedAdRequestTimeout
        return this
    }

    fun videoAdRequestTimeout(videoAdRequestTimeout: Long): SdkPropertiesBuilder {
        this.videoAdRequestTimeout = videoAdRequestTimeout
        return this
    }
}
