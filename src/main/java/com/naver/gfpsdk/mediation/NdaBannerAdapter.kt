/*
 * Banner adapter that hands loading and rendering of NDA banner ads to a pooled
 * NdaBannerAdHandler. The handler is taken from the pool in preRequestAd. If ndaAdHandler is null,
 * doRequestAd does nothing; otherwise it registers this adapter as both error listener and event
 * callback, then starts the load. Handler events become the base adapter's load, click, mute,
 * meta-change, resize and error notifications. Impression reports reach the handler only when the
 * base class accepts the impression, and destroy releases the handler so that view and size then
 * read as null.
 */
package com.naver.gfpsdk.mediation

import android.content.Context
import android.os.Bundle
import android.view.View
import com.naver.ads.webview.mraid.MraidPlacementType
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.GfpBannerAdSize
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.internal.AdapterConfig
import com.naver.gfpsdk.internal.CreativeType
import com.naver.gfpsdk.internal.RenderType
import com.naver.gfpsdk.internal.mediation.nda.NdaAdEvent
import com.naver.gfpsdk.internal.mediation.nda.NdaAdEvent.NdaAdEventType
import com.naver.gfpsdk.internal.mediation.nda.NdaAdEventListener
import com.naver.gfpsdk.internal.mediation.nda.NdaBannerAdHandler
import com.naver.gfpsdk.internal.mediation.nda.NdaBannerAdOptions
import logging.Logger
import common.EventReporter

@Provider(
    creativeType = CreativeType.BANNER,
    renderType = [RenderType.NDA_BANNER, RenderType.NDA_BANNER_JS, RenderType.NDA_BANNER_JS_TAG]
)
class NdaBannerAdapter(
    context: Context,
    adParam: AdParam,
    ad: AdapterConfig,
    eventReporter: EventReporter,
    extraParameter: Bundle,
) : GfpBannerAdAdapter(context, adParam, ad, eventReporter, extraParameter), NdaAdEvent.NdaAdEventCallback, NdaAdEventListener {
    private var ndaAdHandler: NdaBannerAdHandler? = null

    // region Lifecycle
    override fun preRequestAd() {
        super.preRequestAd()
        // Must run before doRequestAd, which relies on this handler.
        ndaAdHandler = NdaBannerAdHandler.getHandlerFromPool(adInfo)
    }

    override fun doRequestAd() {
        ndaAdHandler?.apply {
            // Listener and callback are set before loadAd, so events raised during loading reach
            // this adapter.
            setAdEventListener(this@NdaBannerAdapter)
            setAdEventCallback(this@NdaBannerAdapter)

            // The JS-tag flag is true only when ad.renderType matches NDA_BANNER_JS_TAG's value,
            // ignoring case.
            loadAd(
                context,
                NdaBannerAdOptions(
                    clickHandler,
                    MraidPlacementType.INLINE,
                    RenderType.NDA_BANNER_JS_TAG.value
                        .equals(ad.renderType, true),
                    layoutType,
                    bannerAdOptions,
                )
            )
        }
    }

    override fun adRenderedImpression(): Boolean {
        // The handler sends its rendered-impression report only when the base returns true.
        return super.adRenderedImpression().also {
            if (it) {
                ndaAdHandler?.sendAdRenderedImpressionReport()
            }
        }
    }

    override fun adViewableImpression(): Boolean {
        // Likewise, the exposure report is sent only when the base accepts the viewable
        // impression.
        return super.adViewableImpression().also {
            if (it) {
                ndaAdHandler?.sendAdExposureImpressionReport()
            }
        }
    }

    override fun destroy() {
        // Nulling the handler after destroying it makes later calls through ?. do nothing,
        // including a second destroy.
        super.destroy()
        ndaAdHandler?.destroy()
        ndaAdHandler = null
    }
    // endregion

    override fun getAdView(): View? = ndaAdHandler?.adView

    override fun getAdSize(): GfpBannerAdSize? = ndaAdHandler?.adSize

    // region NdaAdEventListener implementation
    override fun onAdError(error: GfpError) {
        Logger.w(
            LOG_TAG,
            "onAdError errorCode: %d, errorSubCode: %s, errorMessage: %s",
            error.errorType.errorCode,
            error.errorSubCode,
            error.mediationMessage
        )
        adError(error)
    }
    // endregion

    // region NdaAdEventCallback
    override fun onAdEvent(adEvent: NdaAdEvent) {
        val extra = adEvent.extra()
        when (adEvent.type) {
            NdaAdEventType.AD_CLICKED -> adClicked()
            NdaAdEventType.AD_MUTED -> adMuted()
            NdaAdEventType.MARKUP_AD_LOADED -> adLoaded()
            NdaAdEventType.MARKUP_AD_META_CHANGED -> adMetaChanged(extra)
            NdaAdEventType.MARKUP_AD_RESIZED -> adSizeChanged()
            // An unloaded markup tears down the whole adapter, not just the view.
            NdaAdEventType.MARKUP_AD_UNLOADED -> destroy()
            else -> Logger.d(LOG_TAG, "other ad event ${adEvent.type.name}")
        }
    }
    // endregion

    companion object {
        private const val LOG_TAG = "NdaBannerAdapter"
    }
}
