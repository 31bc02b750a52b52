/*
 * Describes the provider to the mediation layer: the adapter classes for banner, native, rewarded
 * and interstitial ads, with null for video, native simple and combined. It also reports
 * initialization status, starts up through FanInitializer and supplies bidding signals.
 * collectSignals first initializes when the status is not INITIALIZED, then fetches a bidder
 * token. It reports either an encoded "tokenid:<token>" string or a failure message through the
 * SignalListener.
 */
package com.naver.gfpsdk.mediation

import android.content.Context
import android.net.Uri
import android.os.Looper
import com.facebook.ads.BidderTokenProvider
import core.InitializationListenerWrapper
import utils.ViewUtils

class FanProviderConfiguration : RtbProviderConfiguration() {
    companion object {
        /**
         * Both this key and the token go through Uri.encode, so a ':' inside the token appears as
         * %3A and cannot clash with the separator.
         */
        internal const val FAN_TOKEN_ID_PREFIX = "tokenid"
    }

    override fun getProviderType(): ProviderType {
        return ProviderType.FAN
    }

    override fun getSdkVersion(): String {
        return "6.18.0.3"
    }

    override fun getBannerAdAdapter(): Class<out GfpBannerAdAdapter> {
        return FanBannerAdapter::class.java
    }

    override fun getVideoAdAdapter(): Class<out GfpVideoAdAdapter>? {
        return null
    }

    override fun getNativeAdAdapter(): Class<out GfpNativeAdAdapter> {
        return FanNativeAdapter::class.java
    }

    override fun getNativeSimpleAdAdapter(): Class<out GfpNativeSimpleAdAdapter>? {
        return null
    }

    override fun getCombinedAdAdapter(): Class<out GfpCombinedAdAdapter>? {
        return null
    }

    override fun getRewardedAdAdapter(): Class<out GfpRewardedAdAdapter> {
        return FanRewardedAdapter::class.java
    }

    override fun getInterstitialAdAdapter(): Class<out GfpInterstitialAdAdapter> {
        return FanInterstitialAdapter::class.java
    }

    override fun getCurrentInitializationStatus(): ProviderConfiguration.InitializationStatus {
        return FanInitializer.getInstance().initializationStatus
    }

    override fun initialize(
        context: Context, initializationListener: ProviderConfiguration.InitializationListener?
    ) {
        // The caller's listener, which may be null, is wrapped together with the provider type
        // before being passed on.
        FanInitializer.initialize(
            context,
            InitializationListenerWrapper(initializationListener, providerType)
        )
    }

    override fun collectSignals(context: Context, signalListener: SignalListener) {
        if (currentInitializationStatus != ProviderConfiguration.InitializationStatus.INITIALIZED) {
            initialize(context, object : ProviderConfiguration.InitializationListener {
                override fun onInitializationSucceeded() {
                    // When the success callback arrives on the main thread, token retrieval is
                    // handed to ViewUtils.execute. From any other thread it runs directly.
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        ViewUtils.execute {
                            getBidderToken(context, signalListener)
                        }
                    } else {
                        getBidderToken(context, signalListener)
                    }
                }

                override fun onInitializationFailed(error: String) {
                    signalListener.onFailure("Failed to get Meta's signal due to initialization failed: $error")
                }
            })
        } else {
            getBidderToken(context, signalListener)
        }
    }

    /**
     * The privacy policy is applied in the same block as the token request, so a failure in either
     * goes to onFailure with the throwable's message, which prints as "null" when absent.
     */
    internal fun getBidderToken(context: Context, signalListener: SignalListener) {
        runCatching {
            FanUtils.setGlobalPrivacyPolicy()
            BidderTokenProvider.getBidderToken(context)
        }.onSuccess {
            // For example, token "a/b" is reported as "tokenid:a%2Fb".
            signalListener.onSuccess("${Uri.encode(FAN_TOKEN_ID_PREFIX)}:${Uri.encode(it)}")
        }.onFailure {
            signalListener.onFailure("Failed to get BidderToken for Meta: ${it.message}")
        }
    }
}
