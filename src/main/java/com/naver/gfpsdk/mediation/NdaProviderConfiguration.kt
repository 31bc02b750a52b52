/*
 * Declares the NDA provider: its banner, native normal, native simple and rewarded adapter
 * classes. The interstitial, combined and video adapter slots are null, and the SDK version is
 * also null. Initialization is marked as not supported, so initialize just reports success.
 */
package com.naver.gfpsdk.mediation

import android.content.Context

internal class NdaProviderConfiguration : ProviderConfiguration() {
    override val providerType = ProviderType.NDA
    override val bannerAdAdapter: Class<NdaBannerAdapter>
        get() = NdaBannerAdapter::class.java
    override val nativeAdAdapter: Class<NdaNativeNormalAdapter>
        get() = NdaNativeNormalAdapter::class.java
    override val nativeSimpleAdAdapter: Class<NdaNativeSimpleAdapter>
        get() = NdaNativeSimpleAdapter::class.java
    override val rewardedAdAdapter: Class<NdaRewardedAdapter>
        get() = NdaRewardedAdapter::class.java
    override val interstitialAdAdapter: Class<out GfpInterstitialAdAdapter>? = null
    override val combinedAdAdapter: Class<out GfpCombinedAdAdapter>? = null
    override val videoAdAdapter: Class<out GfpVideoAdAdapter>? = null
    override val sdkVersion: String? = null
    override val currentInitializationStatus: ProviderConfiguration.InitializationStatus =
        ProviderConfiguration.InitializationStatus.NOT_SUPPORT_INITIALIZATION
    override fun initialize(context: Context, initializationListener: ProviderConfiguration.InitializationListener?) {
        // Success is reported immediately on the calling thread. With a null listener, nothing
        // happens.
        initializationListener?.onInitializationSucceeded()
    }

    private companion object {
        private const val LOG_TAG = "NdaProviderConfiguration"
    }
}
