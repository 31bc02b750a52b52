/*
 * Registers the NDA provider by mapping banner, native and native simple requests to NDA adapter
 * classes. Video, combined, interstitial and rewarded ads are left unset. It reports that
 * initialization status is not supported, yet initialize starts an ad mute reason fetch whose
 * outcome is only logged. The native simple adapter fetches again before each load either way.
 */
package com.naver.gfpsdk.provider

import ad.mute.AdMuteReasons
import android.content.Context
import com.naver.gfpsdk.internal.GfpLogger

class NdaProviderConfiguration : ProviderConfiguration {

    override val providerType = ProviderType.NDA

    override val bannerAdAdapter: Class<out GfpBannerAdAdapter> = NdaBannerAdapter::class.java

    override val nativeAdAdapter: Class<out GfpNativeAdAdapter> = NdaNativeAdapter::class.java

    override val nativeSimpleAdAdapter: Class<out GfpNativeSimpleAdAdapter> = NdaNativeSimpleAdapter::class.java

    /**
     * A null class means NDA provides no adapter for that ad type.
     */
    override val videoAdAdapter: Class<out GfpVideoAdAdapter>? = null

    override val combinedAdAdapter: Class<out GfpCombinedAdAdapter>? = null

    override val interstitialAdAdapter: Class<out GfpInterstitialAdAdapter>? = null

    override val rewardedAdAdapter: Class<out GfpRewardedAdAdapter>? = null

    override val sdkVersion: String? = null

    override val currentInitializationStatus: ProviderConfiguration.InitializationStatus
        get() = ProviderConfiguration.InitializationStatus.NOT_SUPPORT_INITIALIZATION

    override fun initialize(context: Context) {
        AdMuteReasons.fetch(object : AdMuteReasons.FetchCallback {
            override fun onFetchCompleted() {
                GfpLogger.d(LOG_TAG, "onFetchCompleted")
            }

            override fun onFetchFailed(message: String) {
                GfpLogger.e(LOG_TAG, "onFetchFailed. message = $message")
            }
        })
    }

    companion object {
        internal const val LOG_TAG = "NdaProviderConfiguration"
    }
}
