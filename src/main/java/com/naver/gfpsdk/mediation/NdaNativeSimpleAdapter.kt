/*
 * Loads an NDA native simple ad asynchronously and connects the loaded ad back to this adapter.
 * doRequestAd starts the load and then calls adRequested. The completion callback either keeps the
 * ad, its resolve result and its listeners, or turns the failure into a load error. On success the
 * ad goes to NdaNativeSimpleApi.prepare, with this adapter as the callback. Later SDK callbacks
 * become base-class notifications such as clicks, mutes, rendered impressions and view tracking,
 * and destroy releases the kept ad.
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
import com.naver.gfpsdk.internal.mediation.nda.NdaNativeSimpleAd
import adcommon.ExpandableAdEvent
import adcommon.ExpandableAdEventListener
import eventreport.EventReporter
import deferred.Deferred
import deferredimpl.ResolvedDeferred
import throwableutil.ThrowableUtils
import logging.Logger
import validation.Preconditions

@Provider(
    creativeType = CreativeType.NATIVE,
    renderType = RenderType.NDA_NATIVE_SIMPLE
)
internal class NdaNativeSimpleAdapter(
    context: Context,
    adParam: AdParam,
    ad: AdapterConfig,
    eventReporter: EventReporter,
    extraParameters: Bundle
) : GfpNativeSimpleAdAdapter(
    context,
    adParam,
    ad,
    eventReporter,
    extraParameters
), NdaAdEvent.NdaAdEventCallback, NdaAdEventListener, ExpandableAdEventListener {

    companion object {
        private const val LOG_TAG = "NdaNativeSimpleAdapter"
    }

    /**
     * Base cleanup runs first. The ad is then destroyed and the reference cleared, so a second
     * call does not touch the ad again.
     */
    override fun destroy() {
        super.destroy()
        nativeSimpleAd?.destroy()
        nativeSimpleAd = null
    }

    override fun doRequestAd() {
        requestNativeAd()
    }

    /**
     * Set only in onAdResolved after a non-null result; it stays null before completion, after a
     * failed load and after destroy.
     */
    private var nativeSimpleAd: NdaNativeSimpleAd? = null

    override fun hasAdditionalImpressionEvents() = true

    private fun requestNativeAd() {
        // Bundle.getInt returns 0 when the key is absent, so a missing option passes a limit of 0.
        val vastMaxRedirect = extraParameters.getInt("vast_max_redirect")
        NdaNativeSimpleAd.load(context, adInfo, nativeSimpleAdOptions, autoPlayConfig, vastMaxRedirect)
            .addCompleteCallback { onAdResolved(it) }
        // Runs after scheduling the load rather than inside the completion callback.
        adRequested()
    }

    private fun onAdResolved(it: Deferred<NdaNativeSimpleAd>) {
        try {
            // A failed cast, a null result or any later failure in this block is handled by the
            // catch below as a load error.
            val result = (it as ResolvedDeferred<*>).result
            Preconditions.checkNotNull(result)
            val ad = result as NdaNativeSimpleAd
            nativeSimpleAd = ad
            // Registers this adapter for 1px impressions, ad events and dynamic-ad events before
            // the API is prepared.
            ad.whenImpress1px(this)
            ad.onAdEvent(this)
            ad.whenDynamicAd(this)
            resolveResult = ad.resolveResult
            // A null clickHandler makes the !! throw, which the catch below reports as a load
            // error.
            NdaNativeSimpleApi.prepare(
                nativeSimpleAdOptions,
                ad,
                clickHandler!!,
                this
            )
        } catch (e: Exception) {
            // Strips the RuntimeExecutionException wrapper so that an NdaAdException raised during
            // loading can be recognised.
            val cause = ThrowableUtils.unwrapCause(e, RuntimeExecutionException::class.java)
            val errorSubCode: String
            // An NdaAdException supplies its own resolve result and sub code. Any other cause
            // leaves resolveResult unchanged and uses the generic sub code.
            if (cause is NdaAdException) {
                resolveResult = cause.resolveResult
                errorSubCode = cause.errorSubType
            } else {
                errorSubCode = "GFP_FAILED_TO_RESOLVE"
            }
            // Uses the cause's message, or the default load-error message when the cause has none.
            adError(
                GfpError(
                    GfpErrorType.LOAD_ERROR,
                    errorSubCode,
                    cause.message ?: GfpErrorType.LOAD_ERROR.defaultErrorMessage,
                    EventTrackingStatType.ERROR
                )
            )
        }
    }

    /**
     * Errors reported by the ad itself are logged and forwarded unchanged.
     */
    override fun onAdError(error: GfpError) {
        Logger.error(
            LOG_TAG,
            "onAdError errorCode: %d, errorSubCode: %s, errorMessage: %s",
            error.errorType.errorCode,
            error.errorSubCode,
            error.errorMessage
        )
        adError(error)
    }

    override fun onAdEvent(adEvent: NdaAdEvent) {
        // Only clicks, lazy media render failures and mutes are forwarded; every other event type
        // is logged at debug level and dropped.
        when (adEvent.type) {
            NdaAdEvent.NdaAdEventType.AD_CLICKED -> {
                adClicked()
            }

            NdaAdEvent.NdaAdEventType.LAZY_RENDER_MEDIA_FAILED -> {
                lazyRenderMediaFailed()
            }

            NdaAdEvent.NdaAdEventType.AD_MUTED -> {
                adMuted()
            }

            else -> {
                Logger.debug(LOG_TAG, "Do not handle event: ${adEvent.type.name}")
            }
        }
    }

    override fun onExpandableAdEvent(event: ExpandableAdEvent) {
        expandableAdEventFired(event)
    }

    /**
     * The ad's 1px impression is reported as the rendered impression.
     */
    override fun onImpress1px() {
        adRenderedImpression()
    }

    override fun onStartTrackingView() {
        startTrackingView()
    }
}
