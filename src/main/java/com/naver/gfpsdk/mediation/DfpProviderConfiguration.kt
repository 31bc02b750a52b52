/*
 * Registers Google Ad Manager as a provider by naming the adapter class for each ad format. Video
 * and native-simple formats are null here. It reports that initialization is not supported, and
 * initialize only signals success to a listener when one is given, without using the context.
 */
package com.naver.gfpsdk.mediation

import android.content.Context

/**
 * Google Ad Manager Provider Configuration
 *
 * The ProviderConfiguration of GfpSdk
 */
class DfpProviderConfiguration : ProviderConfiguration() {
    override val sdkVersion: String = "23.3.0.2"

    override val providerType: ProviderType = ProviderType.DFP

    override val bannerAdAdapter: Class<out GfpBannerAdAdapter> =
        DfpBannerAdapter::class.java

    override val nativeAdAdapter: Class<out GfpNativeAdAdapter> =
        DfpNativeAdapter::class.java

    override val videoAdAdapter: Class<out GfpVideoAdAdapter>? =
        null

    override val nativeSimpleAdAdapter: Class<out GfpNativeSimpleAdAdapter>? =
        null

    override val currentInitializationStatus: InitializationStatus
        get() = InitializationStatus.NOT_SUPPORT_INITIALIZATION

    override fun initialize(
        context: Context,
        initializationListener: InitializationListener?
    ) {
        // No setup work is done; a null listener makes this a no-op.
        initializationListener?.onInitializationSucceeded()
    }

    override val combinedAdAdapter: Class<out GfpCombinedAdAdapter> =
        DfpCombinedAdapter::class.java

    override val rewardedAdAdapter: Class<out GfpRewardedAdAdapter> =
        DfpRewardedAdapter::class.java

    override val interstitialAdAdapter: Class<out GfpInterstitialAdAdapter> =
        DfpInterstitialAdapter::class.java
}
