/*
 * Adapts an NDA native normal ad to the GFP native adapter contract: starting a request kicks off
 * an asynchronous load, and its completion is routed through the companion's handleAdResult. On
 * success the loaded ad is stored, this adapter is registered as both its event listener and event
 * callback, and NdaNativeNormalApi.prepare reports the ready API back to this adapter; any failure
 * becomes a LOAD_ERROR. Ad events, errors and the 1px impression are then forwarded to the base
 * adapter, and destroy releases the stored ad.
 */
package com.naver.gfpsdk.mediation

import android.content.Context
import android.os.Bundle
import com.naver.ads.deferred.RuntimeExecutionException
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.internal.AdapterConfig
import com.naver.gfpsdk.internal.CreativeType
import com.naver.gfpsdk.internal.RenderType
import com.naver.gfpsdk.internal.mediation.nda.NdaAdEvent
import com.naver.gfpsdk.internal.mediation.nda.NdaAdEventListener
import com.naver.gfpsdk.internal.mediation.nda.NdaAdException
import com.naver.gfpsdk.internal.mediation.nda.NdaNativeNormalAd
import deferred.Deferred
import errors.ExceptionUtils
import logging.Logger
import reporting.EventReporter
import validation.Preconditions

@Provider(renderType = RenderType.NDA_NATIVE_NORMAL, creativeType = CreativeType.NATIVE)
internal class NdaNativeNormalAdapter constructor(
    context: Context,
    adParam: AdParam,
    ad: AdapterConfig,
    eventReporter: EventReporter,
    extraParameters: Bundle
) : GfpNativeAdAdapter(context, adParam, ad, eventReporter, extraParameters),
    NdaAdEvent.NdaAdEventCallback,
    NdaAdEventListener {

    companion object {
        private val LOG_TAG = "NdaNativeNormalAdapter"

        /**
         * Runs as the load's completion listener, so it receives the adapter explicitly instead of
         * capturing state.
         */
        fun handleAdResult(adapter: NdaNativeNormalAdapter, result: Deferred<NdaNativeNormalAd>) {
            try {
                // A null result and any exception thrown while reading the result both land in the
                // catch below.
                val ndaAd = Preconditions.checkNotNull(result.result)
                // Stored before prepare is called, so destroy can release the ad even if
                // preparation fails afterwards.
                adapter.ndaNativeAd = ndaAd
                ndaAd.setAdEventListener(adapter)
                ndaAd.setAdEventCallback(adapter)
                NdaNativeNormalApi.prepare(
                    adapter.nativeAdOptions,
                    ndaAd,
                    adapter.clickHandler,
                    adapter
                )
            } catch (e: Exception) {
                // Unwrapping keeps a wrapped NdaAdException visible; e.g. an NdaAdException with
                // subtype X reports X, while any other cause reports "GFP_FAILED_TO_RESOLVE", and
                // a null message falls back to the error type's default message.
                val cause = ExceptionUtils.unwrap(e, RuntimeExecutionException::class.java)
                val errorSubType =
                    if (cause is NdaAdException) cause.errorSubType else "GFP_FAILED_TO_RESOLVE"
                val errorType = GfpErrorType.LOAD_ERROR
                adapter.adError(
                    GfpError(
                        errorType, errorSubType, cause.message ?: errorType.defaultErrorMessage, EventTrackingStatType.ERROR
                    )
                )
            }
        }
    }

    private var ndaNativeAd: NdaNativeNormalAd? = null

    /**
     * Clearing the field after destroying the ad makes a second destroy call a no-op for the ad.
     */
    override fun destroy() {
        super.destroy()
        ndaNativeAd?.destroy()
        ndaNativeAd = null
    }

    override fun doRequestAd() {
        requestNativeAd()
    }

    private fun requestNativeAd() {
        // Bundle.getInt yields 0 when the key is absent.
        val vastMaxRedirect = extraParameters.getInt("vast_max_redirect")
        NdaNativeNormalAd
            .load(context, adInfo, nativeAdOptions, autoPlayConfig, vastMaxRedirect)
            .addCompleteListener { handleAdResult(this, it) }

        // Reported once the load has been started, without waiting for the completion listener.
        adRequested()
    }

    override fun hasAdditionalImpressionEvents():Boolean {
        return true
    }

    override fun onAdError(error: GfpError) {
        Logger.logf(
            LOG_TAG,
            "onAdError errorCode: %d, errorSubCode: %s, errorMessage: %s",
            error.errorType.errorCode,
            error.errorSubType,
            error.errorMessage
        )
        adError(error)
    }

    /**
     * Only three event types are mapped to adapter calls; every other type is just logged.
     */
    override fun onAdEvent(adEvent: NdaAdEvent) {
        when (adEvent.type) {
            NdaAdEvent.NdaAdEventType.LAZY_RENDER_MEDIA_FAILED -> lazyRenderMediaFailed()
            NdaAdEvent.NdaAdEventType.AD_CLICKED -> adClicked()
            NdaAdEvent.NdaAdEventType.AD_MUTED -> adMuted()
            else -> Logger.log(LOG_TAG, "Do not handle event: ${adEvent.type.name}")
        }
    }

    /**
     * The 1px impression signal is what marks the ad as rendered.
     */
    override fun onImpress1px() {
        adRenderedImpression()
    }
}
