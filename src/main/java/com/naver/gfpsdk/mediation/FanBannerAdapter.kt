/*
 * Adapts banner ad loading to the mediation base class. preRequestAd reads the placement id and
 * bid payload from the extra parameters, maps the requested size to a fixed SDK banner size and
 * applies the privacy policy. doRequestAd then builds the AdView and starts a bid-based load with
 * an inner listener, which turns SDK callbacks into the base class's load, error, click and
 * impression reports. doRequestAd reads lateinit fields that preRequestAd sets, so preRequestAd
 * has to run first.
 */
package com.naver.gfpsdk.mediation

import android.content.Context
import android.os.Bundle
import android.view.View
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpBannerAdSize
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.internal.AdRequestSize
import com.naver.gfpsdk.internal.AdapterConfig
import com.naver.gfpsdk.internal.CreativeType
import com.naver.gfpsdk.internal.RenderType
import util.Preconditions
import core.EventReporter

@Provider(renderType = RenderType.FAN, creativeType = [CreativeType.BANNER])
class FanBannerAdapter(
    context: Context,
    adParam: AdParam,
    ad: AdapterConfig,
    eventReporter: EventReporter,
    extraParameter: Bundle
) : GfpBannerAdAdapter(context, adParam, ad, eventReporter, extraParameter) {
    internal lateinit var placementId: String
    /**
     * Passed both to the AdView constructor and to withBid when loading.
     */
    internal lateinit var bidPayload: String

    internal var adView: AdView? = null

    override fun getAdView(): View? = adView

    /**
     * Stays null until onAdLoaded fills it from fanAdSize, and destroy clears it again.
     */
    internal var gfpAdSize: GfpBannerAdSize? = null

    override fun getAdSize(): GfpBannerAdSize? = gfpAdSize

    internal lateinit var fanAdSize: AdSize

    /**
     * Only the first requested size is checked, and only its height is compared; the width is
     * ignored. For example, 320x50 maps to BANNER_HEIGHT_50, 300x100 gives null, and an empty list
     * gives null.
     */
    internal fun convertAdSize(requestSizes: List<AdRequestSize>): AdSize? = when {
        requestSizes.isEmpty() -> null
        requestSizes[0].height == AdSize.BANNER_HEIGHT_50.height -> AdSize.BANNER_HEIGHT_50
        requestSizes[0].height == AdSize.BANNER_HEIGHT_90.height -> AdSize.BANNER_HEIGHT_90
        requestSizes[0].height == AdSize.RECTANGLE_HEIGHT_250.height -> AdSize.RECTANGLE_HEIGHT_250
        else -> null
    }

    /**
     * Returning true reports that impressions come from the SDK's onLoggingImpression callback.
     */
    override fun hasImpressionCallback(): Boolean {
        return true
    }

    override fun destroy() {
        super.destroy()

        adView?.destroy()
        // Clearing the view and size makes getAdView and getAdSize return null after destroy.
        adView = null
        gfpAdSize = null
    }

    override fun preRequestAd() {
        super.preRequestAd()

        placementId = FanUtils.getPlacementId(adInfo.extraParameter)
        bidPayload = FanUtils.getBidPayload(adInfo.extraParameter)
        val size = convertAdSize(adInfo.requestSizes)
        Preconditions.checkNotNull(size, "Invalid request sizes.")
        // If size is null, the !! throws, so an empty list or an unsupported height stops the
        // request before any load starts.
        fanAdSize = size!!
        FanUtils.setGlobalPrivacyPolicy()
    }

    override fun doRequestAd() {
        runCatching {
            // Only this constructor runs inside runCatching. If it throws, no load happens and the
            // failure is reported as a LOAD_ERROR that carries the exception message.
            AdView(context, placementId, bidPayload)
        }.onSuccess { adView ->
            adView.loadAd(
                adView.buildLoadAdConfig()
                    .withAdListener(FanBannerAdListener())
                    .withBid(bidPayload)
                    .build()
            )
            // The view is stored only after loadAd has been called on it.
            this.adView = adView

            adRequested()
        }.onFailure { th ->
            adError(
                GfpError(
                    GfpErrorType.LOAD_ERROR,
                    "GFP_THIRD_PARTY_INIT_ERROR",
                    "Failed to construct AdView [MSG] ${th.message}",
                    EventTrackingStatType.ERROR
                )
            )
        }
    }

    inner class FanBannerAdListener : AdListener {
        /**
         * If adError is null, the code becomes the string "null", the message falls back to the
         * default no-fill text, and the stat type falls back to ERROR.
         */
        override fun onError(ad: Ad?, adError: AdError?) = with(adError) {
            this@FanBannerAdapter.adError(
                GfpError(
                    GfpErrorType.LOAD_NO_FILL_ERROR,
                    this?.errorCode.toString(),
                    this?.errorMessage
                        ?: GfpErrorType.LOAD_NO_FILL_ERROR.defaultErrorMessage,
                    FanUtils.getStatType(this)
                        ?: EventTrackingStatType.ERROR
                )
            )
        }

        override fun onAdLoaded(ad: Ad?) {
            // The reported size is taken from the matched SDK size, not from the requested size.
            gfpAdSize = GfpBannerAdSize(fanAdSize.width, fanAdSize.height)

            adLoaded()
        }

        override fun onAdClicked(ad: Ad?) {
            adClicked()
        }

        override fun onLoggingImpression(ad: Ad?) {
            adRenderedImpression()
        }
    }
}
