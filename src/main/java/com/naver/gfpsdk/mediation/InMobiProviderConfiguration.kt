/*
 * Registers InMobi with the mediation layer by naming the provider type, supplying the banner and
 * native adapter classes, declaring no combined, interstitial, native-simple, rewarded or video
 * adapters, and starting the InMobi SDK.
 */
package com.naver.gfpsdk.mediation

import android.content.Context
import core.NelInitializerWrapper

class InMobiProviderConfiguration : ProviderConfiguration() {
    override val sdkVersion: String = "10.8.0.0"

    override val providerType: ProviderType = ProviderType.INMOBI

    override val bannerAdAdapter: Class<out GfpBannerAdAdapter> = InMobiBannerAdapter::class.java

    override val combinedAdAdapter: Class<out GfpCombinedAdAdapter>? = null

    /**
     * Read on each access from the initializer's status holder rather than cached in this class.
     */
    override val currentInitializationStatus: InitializationStatus
        get() = InMobiInitializer.getStatusHolder().getStatus()

    override val interstitialAdAdapter: Class<out GfpInterstitialAdAdapter>? = null

    override val nativeAdAdapter: Class<out GfpNativeAdAdapter> = InMobiNativeAdapter::class.java

    override val nativeSimpleAdAdapter: Class<out GfpNativeSimpleAdAdapter>? = null

    override val rewardedAdAdapter: Class<out GfpRewardedAdAdapter>? = null

    override val videoAdAdapter: Class<out GfpVideoAdAdapter>? = null

    override fun initialize(context: Context, initializationListener: InitializationListener?) {
        // The init place ID serves as the InMobi account ID; when it is null, the empty-ID path
        // handles the listener and initialization is not started.
        val accountId = getInitPlaceId()
        if (accountId != null) {
            InMobiInitializer.initialize(context, accountId,
                NelInitializerWrapper(initializationListener, providerType)
            )
        } else {
            onEmptyInitPlaceId(initializationListener)
        }
    }
}
