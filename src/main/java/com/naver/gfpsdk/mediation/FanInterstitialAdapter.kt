/*
 * Adapts interstitial ads to the mediation base class, and also serves as the SDK listener for the
 * ad it creates. preRequestAd reads the placement id and bid payload and applies the privacy
 * policy. doRequestAd creates the ad, starts a bid-based load and reports the request at once.
 * showAd first defers to the base check and then shows the ad. The callbacks report load, error,
 * click, impression, start and close, and close is reported once through an atomic flag.
 */
package com.naver.gfpsdk.mediation

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdExtendedListener
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.internal.AdapterConfig
import com.naver.gfpsdk.internal.ProductType
import com.naver.gfpsdk.internal.RenderType
import com.naver.gfpsdk.internal.CreativeType
import logging.Logger
import core.EventReporter
import java.util.concurrent.atomic.AtomicBoolean

@Provider(
    productType = ProductType.INTERSTITIAL,
    renderType = RenderType.FAN,
    creativeType = [CreativeType.BANNER, CreativeType.VIDEO, CreativeType.NATIVE]
)
class FanInterstitialAdapter(
    context: Context,
    adParam: AdParam,
    ad: AdapterConfig,
    eventReporter: EventReporter,
    extraParameter: Bundle
) : GfpInterstitialAdAdapter(context, adParam, ad, eventReporter, extraParameter),
    InterstitialAdExtendedListener {

    companion object {
        val LOG_TAG: String = FanInterstitialAdapter::class.java.simpleName
        /**
         * Returned by getExpirationDelay as -1.
         */
        private const val NO_EXPIRATION_DELAY = -1L
    }

    internal lateinit var placementId: String
    internal lateinit var bidPayload: String

    internal var interstitialAd: InterstitialAd? = null

    // Ensures adClosed() is reported only once.
    internal val didAdClosed = AtomicBoolean(false)

    override fun getExpirationDelay(): Long = NO_EXPIRATION_DELAY

    override fun destroy() {
        super.destroy()

        interstitialAd?.destroy()
        // After this, isLoaded and isAdInvalidated return false because the reference is null.
        interstitialAd = null
    }

    override fun preRequestAd() {
        super.preRequestAd()

        placementId = FanUtils.getPlacementId(adInfo.extraParameter)
        bidPayload = FanUtils.getBidPayload(adInfo.extraParameter)

        FanUtils.setGlobalPrivacyPolicy()
    }

    override fun doRequestAd() {
        interstitialAd = createAndLoadInterstitialAd()
        // The request is reported as soon as the load starts, before onAdLoaded arrives.
        adRequested()
    }

    internal fun createAndLoadInterstitialAd(): InterstitialAd {
        return InterstitialAd(context, placementId).apply {
            loadAd(
                buildLoadAdConfig()
                    .withAdListener(this@FanInterstitialAdapter)
                    .withBid(bidPayload)
                    .build()
            )
        }
    }

    override fun isLoaded(): Boolean {
        return interstitialAd?.isAdLoaded ?: false
    }

    override fun isAdInvalidated(): Boolean {
        return interstitialAd?.isAdInvalidated ?: false
    }

    override fun showAd(activity: Activity): Boolean {
        // If the base check fails, no show is attempted.
        if (!super.showAd(activity)) {
            return false
        }

        return interstitialAd?.let { interstitial ->
            if (interstitial.show()) {
                true
            } else {
                // A failed show destroys the ad. The return here leaves showAd itself with false,
                // not just the let block.
                interstitial.destroy()
                return false
            }
        } ?: false
    }

    override fun onAdLoaded(ad: Ad?) {
        adLoaded()
    }

    override fun onError(ad: Ad?, adError: AdError?) {
        // showAdCalled comes from the base class. Errors after a show call count as rendering
        // errors, and errors before it count as no-fill.
        val errorType = if (showAdCalled.get()) {
            GfpErrorType.INTERSTITIAL_RENDERING_ERROR
        } else {
            GfpErrorType.LOAD_NO_FILL_ERROR
        }
        adError(
            GfpError(
                errorType,
                adError?.errorCode.toString(),
                adError?.errorMessage.toString(),
                FanUtils.getStatType(adError)
            )
        )
    }

    override fun onAdClicked(ad: Ad?) {
        adClicked()
    }

    override fun onLoggingImpression(ad: Ad?) {
        // Here the SDK impression counts as viewable, whereas the banner adapter reports it as
        // rendered.
        adViewableImpression()
    }

    override fun onInterstitialDisplayed(ad: Ad?) {
        adStarted()
    }

    override fun onInterstitialDismissed(ad: Ad?) {
        Logger.debug(LOG_TAG, "onInterstitialDismissed")
        // Either this callback or onInterstitialActivityDestroyed may arrive first. getAndSet lets
        // only the first one call adClosed.
        if (!didAdClosed.getAndSet(true)) {
            adClosed()
        }
    }

    override fun onInterstitialActivityDestroyed() {
        Logger.debug(LOG_TAG, "onInterstitialActivityDestroyed")
        if (!didAdClosed.getAndSet(true)) {
            adClosed()
        }
    }

    /**
     * The rewarded callbacks are only logged.
     */
    override fun onRewardedAdServerSucceeded() {
        Logger.debug(LOG_TAG, "onRewardedAdServerSucceeded")
    }

    override fun onRewardedAdServerFailed() {
        Logger.debug(LOG_TAG, "onRewardedAdServerFailed")
    }

    override fun onRewardedAdCompleted() {
        Logger.debug(LOG_TAG, "onRewardedAdCompleted")
    }
}
