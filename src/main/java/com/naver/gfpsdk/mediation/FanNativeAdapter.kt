/*
 * Loads a Facebook native or native-banner ad from a bid payload and reports its lifecycle through
 * the GfpNativeAdAdapter callbacks. preRequestAd must run first: it reads the placement ID and bid
 * payload from the ad params and applies the privacy policy, and doRequestAd then builds the ad
 * from them and starts loading with a listener. The listener hands a loaded ad to FanNativeApi or
 * FanNativeBannerApi by its runtime type, and maps errors, clicks and impressions to adError,
 * adClicked and adRenderedImpression.
 */
package com.naver.gfpsdk.mediation

import android.content.Context
import android.os.Bundle
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdBase
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeBannerAd
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.internal.AdapterConfig
import com.naver.gfpsdk.internal.CreativeType
import com.naver.gfpsdk.internal.RenderType
import common.EventReporter
import logging.Logger as AdLogger

@Provider(creativeType = CreativeType.NATIVE, renderType = RenderType.FAN)
class FanNativeAdapter(
    context: Context,
    adParam: AdParam,
    ad: AdapterConfig,
    eventReporter: EventReporter,
    extraParameter: Bundle
) : GfpNativeAdAdapter(context, adParam, ad, eventReporter, extraParameter) {

    companion object {

        val LOG_TAG: String = FanNativeAdapter::class.java.simpleName
    }

    /**
     * Being lateinit, reading either property before preRequestAd sets it throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var placementId: String
    internal lateinit var bidPayload: String
    /**
     * Set only after loadAd returns; destroy unregisters and destroys it, then clears it so a
     * second destroy skips the Facebook ad.
     */
    internal var nativeAd: NativeAdBase? = null

    override fun destroy() {
        super.destroy()
        nativeAd?.apply {
            unregisterView()
            destroy()
        }
        nativeAd = null
    }

    override fun doRequestAd() {
        try {
            NativeAdBase.fromBidPayload(context, placementId, bidPayload).apply {
                loadAd(
                    this.buildLoadAdConfig()
                        .withAdListener(FanNativeAdListener())
                        .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                        .withPreloadedIconView(-1, -1)
                        .withBid(bidPayload)
                        .build()
                )
            }.let {
                // adRequested is reported only when building and loading returned without
                // throwing.
                nativeAd = it
                adRequested()
            }
        } catch (throwable: Throwable) {
            val errorType = GfpErrorType.LOAD_ERROR
            val errorMessage = throwable.message ?: errorType.defaultErrorMessage
            adError(
                GfpError(
                    errorType,
                    "GFP_INTERNAL_ERROR",
                    errorMessage,
                    EventTrackingStatType.ERROR
                )
            )
        }
    }

    @Throws(Exception::class)
    override fun preRequestAd() {
        super.preRequestAd()
        placementId = FanUtils.getPlacementId(adInfo.params)
        bidPayload = FanUtils.getBidPayload(adInfo.params)

        FanUtils.setGlobalPrivacyPolicy()
    }

    inner class FanNativeAdListener : NativeAdListener {

        override fun onAdLoaded(ad: Ad) {
            // Branches on the adapter field, not the ad argument; a null field falls into the else
            // branch as no fill. The explicit casts are needed because a mutable property cannot
            // be smart-cast.
            when (nativeAd) {
                is NativeAd -> FanNativeApi.prepare(nativeAdOptions, nativeAd as NativeAd, this@FanNativeAdapter)
                is NativeBannerAd -> FanNativeBannerApi.prepare(
                    nativeAdOptions,
                    nativeAd as NativeBannerAd,
                    this@FanNativeAdapter
                )
                else -> {
                    adError(
                        GfpError(
                            GfpErrorType.LOAD_NO_FILL_ERROR,
                            "GFP_NO_FILL",
                            "Native ad type is not of type NativeAd or NativeBannerAd.",
                            EventTrackingStatType.NO_FILL
                        )
                    )
                }
            }
        }

        /**
         * Every Facebook load error is reported as LOAD_NO_FILL_ERROR, with the Facebook code as
         * the error code string and FanUtils choosing the stat type.
         */
        override fun onError(ad: Ad, adError: AdError) {
            val gfpError = GfpError(
                GfpErrorType.LOAD_NO_FILL_ERROR,
                adError.errorCode.toString(),
                adError.errorMessage,
                FanUtils.getStatType(adError)
            )
            this@FanNativeAdapter.adError(gfpError)
        }

        override fun onAdClicked(ad: Ad) {
            this@FanNativeAdapter.adClicked()
        }

        override fun onMediaDownloaded(ad: Ad) {
            AdLogger.log(LOG_TAG, "onMediaDownloaded")
        }

        /**
         * The Facebook impression log is what this adapter reports as the rendered impression.
         */
        override fun onLoggingImpression(ad: Ad) {
            adRenderedImpression()
        }
    }
}
