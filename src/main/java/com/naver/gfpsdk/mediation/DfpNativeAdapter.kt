/*
 * Loads a Google Ad Manager native ad through AdLoader and feeds the outcome into the GFP native
 * adapter lifecycle. preRequestAd must run before doRequestAd, because it resolves the ad unit id
 * that the loader builder needs. doRequestAd builds the loader, starts the load and reports the
 * request. A loaded ad is stored in nativeAd and passed to DfpNativeApi.prepare with this adapter
 * as the callback. The inner listener turns load failures, impressions and clicks into adapter
 * events, and destroy releases the stored ad.
 */
package com.naver.gfpsdk.mediation

import android.content.Context
import android.os.Bundle
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.internal.AdapterConfig
import com.naver.gfpsdk.internal.CreativeType
import com.naver.gfpsdk.internal.RenderType
import common.EventReporter
import logging.Logger

/**
 * Google Ad Manager 네이티브 광고를 처리합니다.
 *
 * @constructor Creates DFP native adapter object.
 * @param context the context
 * @param adParam the ad param
 * @param ad the ad info
 * @param eventReporter the tracker
 * @param extraParameter the extra map
 */
@Provider(creativeType = CreativeType.NATIVE, renderType = RenderType.DFP)
internal class DfpNativeAdapter(
    context: Context,
    adParam: AdParam,
    ad: AdapterConfig,
    eventReporter: EventReporter,
    extraParameter: Bundle
) : GfpNativeAdAdapter(context, adParam, ad, eventReporter, extraParameter) {

    /**
     * Set only in preRequestAd; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adUnitId: String

    private var adLoader: AdLoader? = null
    /**
     * Assigned by the loader's native-ad callback and cleared by destroy.
     */
    internal var nativeAd: NativeAd? = null

    override fun preRequestAd() {
        super.preRequestAd()
        adUnitId = DfpUtils.getAdUnitId(adInfo.providerData)
    }

    /**
     * adRequested is reported right after loadAd is called, without waiting for a result. The
     * "gfp_no" extra falls back to -1 when the bundle lacks it.
     */
    override fun doRequestAd() {
        adLoader = AdLoader.Builder(context, adUnitId)
            .forNativeAd { nativeAd ->
                Logger.debug(LOG_TAG, "OnUnifiedNativeAdLoadedListener.onUnifiedNativeAdLoaded")
                // Stored before prepare runs, so destroy can still release the ad if preparing it
                // reports an error.
                this@DfpNativeAdapter.nativeAd = nativeAd
                DfpNativeApi.prepare(nativeAdOptions, nativeAd, this@DfpNativeAdapter)
            }
            .withAdListener(DfpAdListener())
            .withNativeAdOptions(DfpUtils.getNativeAdOptions(nativeAdOptions))
            .build().also { adLoader ->
                adLoader.loadAd(
                    DfpUtils.getAdManagerAdRequest(
                        context,
                        adParam,
                        adInfo.requestInfo,
                        extraParameters.getInt(
                            "gfp_no",
                            -1
                        )
                    )
                )
            }
        adRequested()
    }

    override fun destroy() {
        super.destroy()
        // The safe call lets destroy run before any ad has loaded.
        nativeAd?.destroy()
        nativeAd = null
    }

    inner class DfpAdListener : AdListener() {
        /**
         * Only logs; the loaded ad itself arrives through the forNativeAd callback.
         */
        override fun onAdLoaded() {
            Logger.debug(LOG_TAG, "onAdLoaded")
        }

        /**
         * Every load failure maps to LOAD_NO_FILL_ERROR. The SDK's numeric code is passed as a
         * string, and the stat type is derived from the error by DfpUtils.
         */
        override fun onAdFailedToLoad(adError: LoadAdError) {
            this@DfpNativeAdapter.adError(
                GfpError(
                    GfpErrorType.LOAD_NO_FILL_ERROR,
                    adError.code.toString(),
                    adError.message,
                    DfpUtils.getStatType(adError)
                )
            )
        }

        override fun onAdImpression() {
            adRenderedImpression()
        }

        override fun onAdClicked() {
            adClicked()
        }
    }

    companion object {
        private val LOG_TAG = DfpNativeAdapter::class.java.simpleName
    }
}
