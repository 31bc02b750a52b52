/*
 * Loads an Ad Manager ad that may come back either as a banner view or as a native ad, using one
 * AdLoader, and reports the result to the GfpCombinedAdAdapter base. preRequestAd must run before
 * doRequestAd, because it fills the lateinit ad unit id and size list that the loader reads;
 * otherwise Kotlin throws on first access. A banner result is stored and reported with adLoaded()
 * at once. A native result is handed to DfpNativeApi.prepare with this adapter as the callback, so
 * it reaches the base only later through onPrepared or onApiError. Load failures, impressions and
 * clicks arrive through the inner AdListener, and destroy releases whichever ad object was kept.
 */
package com.naver.gfpsdk.mediation

import android.content.Context
import android.os.Bundle
import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.formats.AdManagerAdViewOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.GfpBannerAdSize
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.internal.AdapterConfig
import com.naver.gfpsdk.internal.CreativeType
import com.naver.gfpsdk.internal.RenderType
import logging.Logger
import reporting.EventReporter

@Provider(
    creativeType = arrayOf(CreativeType.COMBINED),
    renderType = RenderType.DFP
)
class DfpCombinedAdapter(context: Context,
                         adParam: AdParam,
                         ad: AdapterConfig,
                         eventReporter: EventReporter,
                         extraParameter: Bundle)
    : GfpCombinedAdAdapter(context, adParam, ad, eventReporter, extraParameter),
    NativeNormalApi.Callback {

    private lateinit var adUnitId: String

    /**
     * Sizes spread as varargs into forAdManagerAdView when the loader is built.
     */
    private lateinit var adSizes: Array<AdSize>

    private lateinit var adLoader: AdLoader

    internal var nativeAd: NativeAd? = null

    internal var adManagerAdView: AdManagerAdView? = null

    companion object {

        private val LOG_TAG = DfpCombinedAdapter::class.java.simpleName
    }

    @Throws(Exception::class)
    override fun preRequestAd() {
        super.preRequestAd()

        val mediaExtraMap = adInfo.mediaExtra
        val adParams = adInfo.sizeList

        adUnitId = DfpUtils.getAdUnitId(mediaExtraMap)
        adSizes = DfpUtils.getAdSizes(adParams)
    }

    override fun doRequestAd() {
        AdLoader.Builder(context, adUnitId)
            .forAdManagerAdView({ adManagerAdView ->
                Logger.log(LOG_TAG, "OnAdManagerAdViewLoadedListener.onAdManagerAdViewLoaded")
                // Kept so getBannerAdView and getBannerAdSize can return it, and so destroy can
                // release it.
                this.adManagerAdView = adManagerAdView
                DfpUtils.removeScrollBarInWebView(adManagerAdView)
                adLoaded()
            }, *adSizes)
            .forNativeAd { nativeAd ->
                Logger.log(LOG_TAG, "OnNativeAdLoadedListener.onNativeAdLoaded")
                this.nativeAd = nativeAd
                // Native success is not reported here; prepare calls back onPrepared or onApiError
                // on this adapter, which forward to adLoaded(nativeApi) or adError.
                DfpNativeApi.prepare(nativeAdOptions, nativeAd, this)
            }
            .withAdManagerAdViewOptions(AdManagerAdViewOptions.Builder().build())
            .withNativeAdOptions(DfpUtils.getNativeAdOptions(nativeAdOptions))
            .withAdListener(DfpCombinedAdListener())
            .build().also {
                // gfp_no falls back to -1 when the extras Bundle has no such key.
                val request = DfpUtils.getAdManagerAdRequest(context, adParam, adInfo.requestInfo, extraParameters.getInt("gfp_no", -1))
                it.loadAd(request)
                adLoader = it
                adRequested()
            }
    }

    override fun onPrepared(nativeApi: NativeNormalApi) {
        adLoaded(nativeApi)
    }

    override fun onApiError(error: GfpError) {
        adError(error)
    }

    override fun onStartTrackingView() {
        startTrackingView()
    }

    override fun onUntrackView() {
        untrackView()
    }

    override fun onTrackViewSuccess(adView: View) {
        trackViewSuccess(adView)
    }

    override fun destroy() {
        super.destroy()
        // Each ad is destroyed and then nulled, so after destroy getBannerAdView returns null and
        // a repeated destroy does not touch the old objects.
        adManagerAdView?.destroy()
        adManagerAdView = null
        nativeAd?.destroy()
        nativeAd = null
    }

    override fun getBannerAdSize(): GfpBannerAdSize? {
        return DfpUtils.getBannerAdSize(adManagerAdView)
    }

    override fun getBannerAdView(): View? {
        return adManagerAdView
    }

    inner class DfpCombinedAdListener : AdListener() {

        /**
         * Only logs, because the successful load is already reported from the per-format listeners
         * above.
         */
        override fun onAdLoaded() {
            Logger.log(LOG_TAG, "onAdLoaded")
        }

        override fun onAdFailedToLoad(adError: LoadAdError) {
            // Every load failure is reported as no-fill, carrying the Google error code as a
            // string together with its message.
            this@DfpCombinedAdapter.adError(GfpError(
                GfpErrorType.LOAD_NO_FILL_ERROR,
                adError.code.toString(),
                adError.message,
                DfpUtils.getStatType(adError)
            ))
        }

        override fun onAdImpression() {
            adRenderedImpression()
        }

        override fun onAdClicked() {
            adClicked()
        }
    }
}
