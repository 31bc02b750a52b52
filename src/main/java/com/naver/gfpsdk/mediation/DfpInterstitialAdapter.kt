/*
 * Loads and shows an Ad Manager interstitial on behalf of the GfpInterstitialAdAdapter base.
 * preRequestAd fills the lateinit ad unit id, which doRequestAd then needs when it calls
 * InterstitialAd.load inside DfpUtils.setVideoMuted. The load callback stores the ad, and both
 * isLoaded and showAd depend on that stored ad. showAd attaches a full-screen callback just before
 * showing. That callback maps show, dismiss, show-failure, impression and click events onto the
 * base-class reports.
 */
package com.naver.gfpsdk.mediation

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.internal.AdapterConfig
import com.naver.gfpsdk.internal.CreativeType
import com.naver.gfpsdk.internal.ProductType
import com.naver.gfpsdk.internal.RenderType
import logging.Logger
import reporting.EventReporter

/**
 * AdManager Interstitial Ad Adapter
 */
@Provider(
    renderType = RenderType.DFP,
    productType = ProductType.INTERSTITIAL,
    creativeType = [CreativeType.BANNER, CreativeType.VIDEO, CreativeType.NATIVE]
)
class DfpInterstitialAdapter(context: Context,
                             adParam: AdParam,
                             ad: AdapterConfig,
                             eventReporter: EventReporter,
                             extraParameter: Bundle)
    : GfpInterstitialAdAdapter(context, adParam, ad, eventReporter, extraParameter) {

    private lateinit var adUnitId: String

    internal var interstitialAd: InterstitialAd? = null

    companion object {

        private val LOG_TAG = DfpInterstitialAdapter::class.java.simpleName
    }

    @Throws(Exception::class)
    override fun preRequestAd() {
        super.preRequestAd()

        val mediaExtraMap = adInfo.mediaExtra

        adUnitId = DfpUtils.getAdUnitId(mediaExtraMap)
    }

    override fun doRequestAd() {
        DfpUtils.setVideoMuted(context) {
            InterstitialAd.load(context,
                adUnitId,
                DfpUtils.getAdManagerAdRequest(context, adParam, adInfo.requestInfo, extraParameters.getInt("gfp_no", -1)),
                DfpInterstitialAdLoadCallback()
            )
            // adRequested is signalled inside the same block, right after the load call starts;
            // success or failure comes later through DfpInterstitialAdLoadCallback.
            adRequested()
        }
    }

    override fun getExpirationDelay(): Long {
        // Reports INVALID_EXPIRE_TIME as the delay; together with isAdInvalidated always returning
        // false, this adapter never marks a loaded ad stale by itself.
        return INVALID_EXPIRE_TIME.toLong()
    }

    override fun isAdInvalidated(): Boolean {
        return false
    }

    override fun isLoaded(): Boolean {
        return interstitialAd != null
    }

    override fun showAd(activity: Activity): Boolean {
        // Shows only when the base check passes and an ad is stored, and returns false otherwise.
        // The callback is set before show so that the events of this show reach the adapter.
        if (super.showAd(activity)) {
            interstitialAd?.let {
                it.fullScreenContentCallback = DfpFullScreenContentCallback()
                it.show(activity)
                // Non-local return from showAd, allowed because let is inline.
                return true
            }
        }
        return false
    }

    inner class DfpInterstitialAdLoadCallback : InterstitialAdLoadCallback() {
        override fun onAdLoaded(interstitialAd: InterstitialAd) {
            this@DfpInterstitialAdapter.interstitialAd = interstitialAd
            adLoaded()
        }

        override fun onAdFailedToLoad(adError: LoadAdError) {
            this@DfpInterstitialAdapter.adError(
                GfpError(
                    if (showAdCalled.get()) GfpErrorType.INTERSTITIAL_RENDERING_ERROR else GfpErrorType.LOAD_NO_FILL_ERROR,
                    adError.code.toString(),
                    adError.message,
                    DfpUtils.getStatType(adError)
                )
            )
        }
    }

    inner class DfpFullScreenContentCallback : FullScreenContentCallback() {

        override fun onAdDismissedFullScreenContent() {
            Logger.log(LOG_TAG, "onAdDismissedFullScreenContent")
            // Dropped on dismiss so that isLoaded reports false once the ad has closed.
            interstitialAd = null
            adClosed()
        }

        override fun onAdShowedFullScreenContent() {
            Logger.log(LOG_TAG, "onAdShowedFullScreenContent")
            adStarted()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            this@DfpInterstitialAdapter.adError(GfpError(
                GfpErrorType.INTERSTITIAL_RENDERING_ERROR,
                adError.code.toString(),
                adError.message,
                DfpUtils.getStatType(adError)
            ))
        }

        override fun onAdImpression() {
            // The SDK impression is reported as a viewable impression, whereas the combined
            // adapter reports adRenderedImpression.
            adViewableImpression()
        }

        override fun onAdClicked() {
            adClicked()
        }
    }
}
