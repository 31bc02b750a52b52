/*
 * Describes the AppLovin provider to the mediation layer. It maps the banner, rewarded and
 * interstitial product types to their AppLovin adapter classes and declares the video, native,
 * native simple and combined adapters as null. Initialization status is read from the shared
 * AppLovinInitializer instance, and initialize starts the SDK using the provider's init place id
 * as the key.
 */
package com.naver.gfpsdk.mediation

import android.content.Context

import core.ProviderInitializationListener

internal class AppLovinProviderConfiguration : ProviderConfiguration() {
    override val providerType = ProviderType.APPLOVIN
    override val sdkVersion = "12.6.1.1"
    override val bannerAdAdapter: Class<out GfpBannerAdAdapter>
        get() = AppLovinBannerAdapter::class.java
    override val videoAdAdapter: Class<out GfpVideoAdAdapter>? = null
    override val nativeAdAdapter: Class<out GfpNativeAdAdapter>? = null
    override val nativeSimpleAdAdapter: Class<out GfpNativeSimpleAdAdapter>? = null
    override val combinedAdAdapter: Class<out GfpCombinedAdAdapter>? = null
    override val rewardedAdAdapter: Class<out GfpRewardedAdAdapter>
        get() = AppLovinRewardedAdapter::class.java
    override val interstitialAdAdapter: Class<out GfpInterstitialAdAdapter>
        get() = AppLovinInterstitialAdapter::class.java
    /**
     * Read on every access, so it reflects the initializer's current state rather than a cached
     * value.
     */
    override val currentInitializationStatus: InitializationStatus
        get() = AppLovinInitializer.getInstance().initializationStatus

    /**
     * If providerData is null or its initPlaceId is blank, the chain yields null, so
     * onEmptyInitPlaceId handles the listener instead.
     */
    override fun initialize(context: Context, initializationListener: InitializationListener?) {
        providerData?.let { providerData ->
            providerData.initPlaceId.takeIf { it.isNotBlank() }?.let { pubId ->
                AppLovinInitializer.initialize(
                    context,
                    pubId,
                    ProviderInitializationListener(initializationListener, providerType)
                )
            }
        } ?: onEmptyInitPlaceId(initializationListener)
    }
}
