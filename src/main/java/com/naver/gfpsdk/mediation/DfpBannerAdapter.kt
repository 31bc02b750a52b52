/*
 * Serves Google Ad Manager banners. preRequestAd resolves the ad unit ID and sizes from the
 * adapter config. doRequestAd builds an AdManagerAdView with those values and a listener, then
 * starts the load. The listener forwards load, failure, click and impression events to the base
 * adapter. getAdView and getAdSize expose the view until destroy releases it.
 */
package com.naver.gfpsdk.mediation

import android.content.Context
import android.os.Bundle
import android.view.View

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.GfpBannerAdSize
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.internal.AdapterConfig
import com.naver.gfpsdk.internal.CreativeType
import com.naver.gfpsdk.internal.RenderType

import core.EventReporter

@Provider(renderType = RenderType.DFP, creativeType = [CreativeType.BANNER])
class DfpBannerAdapter(
    context: Context,
    adParam: AdParam,
    ad: AdapterConfig,
    eventReporter: EventReporter,
    extraParameter: Bundle
) : GfpBannerAdAdapter(context, adParam, ad, eventReporter, extraParameter)  {
    /**
     * Both fields are lateinit and set in preRequestAd, so that must run before doRequestAd.
     */
    private lateinit var adUnitId: String
    private lateinit var adSizes: Array<AdSize>
    internal var adManagerAdView: AdManagerAdView? = null

    /**
     * The view is destroyed and dropped after the base cleanup, so getAdView returns null from
     * then on.
     */
    override fun destroy() {
        super.destroy()
        adManagerAdView?.destroy()
        adManagerAdView = null
    }

    /**
     * Returns true because impressions arrive through onAdImpression, which reports
     * adRenderedImpression.
     */
    override fun hasImpressionCallback(): Boolean = true

    override fun preRequestAd() {
        super.preRequestAd()

        adUnitId = DfpUtils.getAdUnitId(adInfo.requestInfo)
        adSizes = DfpUtils.getAdSizes(adInfo.adSizes)
    }

    override fun doRequestAd() {
        adManagerAdView = AdManagerAdView(context).apply {
            // Inside apply, the qualified names pick the adapter's fields instead of the view's
            // own properties; the spread passes the array as varargs.
            setAdSizes(*this@DfpBannerAdapter.adSizes)
            adUnitId = this@DfpBannerAdapter.adUnitId
            adListener = DfpBannerAdListener()
            loadAd(
                DfpUtils.getAdManagerAdRequest(
                    context, adParam, adInfo.requestParams,
                    extraParameters.getInt("gfp_no", -1)
                )
            )
        }
        // Reported right after loadAd is issued; success or failure comes later through
        // DfpBannerAdListener.
        adRequested()
    }

    override fun getAdView(): View? = adManagerAdView

    override fun getAdSize(): GfpBannerAdSize{
        return DfpUtils.getBannerAdSize(adManagerAdView)
    }

    inner class DfpBannerAdListener : AdListener() {
        override fun onAdLoaded() {
            // The scrollbar is removed from the view before the load is announced.
            DfpUtils.removeScrollBarInWebView(adManagerAdView)
            adLoaded()
        }

        /**
         * The qualified call is needed because the parameter adError shadows the adapter's
         * adError. Every failure is reported as no-fill, with the code and message taken from
         * LoadAdError.
         */
        override fun onAdFailedToLoad(adError: LoadAdError) {
            this@DfpBannerAdapter.adError(
                GfpError(
                    GfpErrorType.LOAD_NO_FILL_ERROR,
                    adError.code.toString(),
                    adError.message,
                    DfpUtils.getStatType(adError)
                )
            )
        }

        override fun onAdClicked() {
            adClicked()
        }

        override fun onAdImpression() {
            adRenderedImpression()
        }
    }
}
