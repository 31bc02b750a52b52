/*
 * Base adapter for video ads. requestAd stores the caller's mutable param and listener, then
 * starts the shared request flow; preRequestAd checks those values are present. Subclasses report
 * player progress through the adXxx methods. Each of these, apart from adError, does nothing
 * unless isActive; otherwise it records a state log, may fire an EventReporter event, and forwards
 * to the listener. Only adLoaded and adRequestedToStart change the major status, and adError reads
 * that status to choose between load-error and start-error reporting.
 */
package com.naver.gfpsdk.provider

import android.content.Context
import android.os.Bundle
import androidx.annotation.Keep
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpVideoAdQoeInfo
import com.naver.gfpsdk.internal.EventReporter
import com.naver.gfpsdk.internal.EventReporterQueries
import com.naver.gfpsdk.internal.GfpLogger
import com.naver.gfpsdk.internal.services.adcall.Ad
import com.naver.gfpsdk.internal.services.adcall.CreativeType
import com.naver.gfpsdk.internal.util.Validate

@Keep
abstract class GfpVideoAdAdapter
constructor(
    context: Context,
    adParam: AdParam,
    ad: Ad,
    eventReporter: EventReporter,
    extraParameters: Bundle

) : GfpAdAdapter(
    context,
    adParam,
    ad,
    eventReporter,
    extraParameters
) {
    // Set by requestAd. preRequestAd requires it, and its videoAdOptions.linearAdType, to be
    // non-null.
    @JvmField
    var videoAdMutableParam: VideoAdMutableParam? = null
    // Cleared by destroy. Callbacks read it through getAdapterListener, which replaces null with a
    // no-op listener.
    @JvmField
    var adapterListener: VideoAdapterListener? = null

    // Supplied by each concrete video adapter.
    abstract val playerController: AdVideoPlayerController?
    abstract val qoeInfo: GfpVideoAdQoeInfo?

    override fun preRequestAd() {
        // The base class checks run first; the video-specific checks follow on the fields that
        // requestAd assigns.
        super.preRequestAd()
        Validate.checkNotNull(videoAdMutableParam, "Video ad mutable param is null.")
        Validate.checkNotNull(videoAdMutableParam?.videoAdOptions?.linearAdType, "Linear ad type is null.")
        Validate.checkNotNull(adapterListener, "Adapter listener is null.")
    }

    // All three fields are assigned before internalRequestAd runs, so any step it triggers sees
    // this call's param and listener.
    fun requestAd(videoAdMutableParam: VideoAdMutableParam, adapterListener: VideoAdapterListener) {
        this.videoAdMutableParam = videoAdMutableParam
        // Copies the click handler from the param into the inherited s2sClickHandler field.
        this.s2sClickHandler = videoAdMutableParam.s2SClickHandler
        this.adapterListener = adapterListener
        internalRequestAd()
    }

    fun adAttached() {
        GfpLogger.d(LOG_TAG, "adAttached")

        // Callbacks that arrive while the adapter is not active are dropped: no log, no event and
        // no listener call.
        if (isActive) {
            saveStateLog("ATTACHED")
            eventReporter.fireAttachedEvent(
                EventReporterQueries(CreativeType.VIDEO, null, null, null, null, null, null)
            )
        }
    }

    fun adClicked() {
        GfpLogger.d(LOG_TAG, "adClicked")

        if (isActive) {
            saveStateLog("CLICKED")
            // The click event is reported before the listener hears of the click.
            eventReporter.fireClickEvent(
                EventReporterQueries(CreativeType.VIDEO, null, null, null, null, null, null)
            )
            getAdapterListener().onAdClicked(this)
        }
    }

    fun adCompleted() {
        GfpLogger.d(LOG_TAG, "adCompleted")

        if (isActive) {
            saveStateLog("COMPLETED")
            getAdapterListener().onAdCompleted(this)
        }
    }

    // Final, and not gated by isActive. The outcome depends only on the current major status.
    final override fun adError(
        gfpError: GfpError
    ) {
        GfpLogger.e(
            LOG_TAG, "adError: code[%d] subCode[%s] message[%s]",
            gfpError.errorCode, gfpError.errorSubCode, gfpError.errorMessage
        )

        // Cancels the pending timeout before the error is reported.
        timeoutAction.cancel()

        // A status of REQUESTED means the ad never loaded, so the error counts as a load error.
        // LOADED or RENDERED makes it a start error. DESTROYED, and any status not listed here,
        // reports nothing and calls no listener method.
        when (this.currentMajorStatus) {
            "REQUESTED" -> {
                saveErrorStatusLog("OCCURRED_LOAD_ERROR", gfpError)
                // Bundle.getLong returns 0 when the key is absent, so a missing response time is
                // reported as 0.
                eventReporter.fireLoadErrorEvent(
                    EventReporterQueries(
                        null,
                        null,
                        gfpError,
                        null,
                        loadErrorTimeMillis,
                        extraParameters.getLong("adcall_response_time"),
                        null
                    )
                )
                getAdapterListener().onLoadError(this, gfpError)
            }
            "LOADED", "RENDERED" -> {
                saveErrorStatusLog("OCCURRED_START_ERROR", gfpError)
                eventReporter.fireStartErrorEvent(
                    EventReporterQueries(
                        null,
                        null,
                        gfpError,
                        null,
                        startErrorTimeMillis,
                        extraParameters.getLong("adcall_response_time"),
                        null
                    )
                )
                getAdapterListener().onStartError(this, gfpError)
            }
            "DESTROYED" -> {
            }
        }
    }

    fun adLoaded() {
        GfpLogger.d(LOG_TAG, "adLoaded")

        if (isActive) {
            // Moves the major status to LOADED. For example, an adError that arrives after this
            // call takes the start-error branch instead of the load-error branch.
            saveMajorStateLog("LOADED")
            eventReporter.fireAckImpEvent(
                EventReporterQueries(
                    CreativeType.VIDEO,
                    null,
                    null,
                    EventTrackingStatType.NORMAL,
                    ackImpressionTimeMillis,
                    extraParameters.getLong("adcall_response_time"),
                    null
                )
            )
            getAdapterListener().onAdLoaded(this)
        }
    }

    fun adPaused() {
        GfpLogger.d(LOG_TAG, "adPaused")

        if (isActive) {
            saveStateLog("PAUSED")
            getAdapterListener().onAdPaused(this)
        }
    }

    // Only writes a state log; the major status is unchanged, so errors still count as load
    // errors.
    fun adRequested() {
        GfpLogger.d(LOG_TAG, "adRequested")

        if (isActive) {
            saveStateLog("REQUESTED_TO_PROVIDER")
        }
    }

    fun adRequestedToStart() {
        GfpLogger.d(LOG_TAG, "adRequestedToStart")
        if (isActive) {
            // Sets the major status to RENDERED without firing an event or notifying the listener.
            // An error after this point is still reported as a start error.
            saveMajorStateLog("RENDERED")
        }
    }

    fun adResumed() {
        GfpLogger.d(LOG_TAG, "adResumed")

        if (isActive) {
            saveStateLog("RESUMED")
            getAdapterListener().onAdResumed(this)
        }
    }

    fun adSkipped() {
        GfpLogger.d(LOG_TAG, "adSkipped")

        if (isActive) {
            saveStateLog("SKIPPED")
            getAdapterListener().onAdSkipped(this)
        }
    }

    fun adStarted() {
        GfpLogger.d(LOG_TAG, "adStarted")

        if (isActive) {
            saveStateLog("OCCURRED_RENDERED_IMPRESSION")
            // A rendered impression is fired when playback starts; adViewableImpression reports
            // the viewable impression separately.
            eventReporter.fireRenderedImpressionEvent(
                EventReporterQueries(CreativeType.VIDEO, null, null, null, null, null, null)
            )
            getAdapterListener().onAdStarted(this)
        }
    }

    fun adViewableImpression() {
        GfpLogger.d(LOG_TAG, "adViewableImpression")

        if (isActive) {
            saveStateLog("OCCURRED_VIEWABLE_IMPRESSION")
            eventReporter.fireViewableImpressionEvent(
                EventReporterQueries(
                    CreativeType.VIDEO, null, null, null, null, null, null
                )
            )
        }
    }

    override fun destroy() {
        // The base class is torn down first, and then the listener is dropped. Any later callback
        // reaches a NoOpAdapterListener instead of the old listener.
        super.destroy()
        adapterListener = null
    }

    // Installs the no-op listener on first need. The non-null assertion cannot fail here, because
    // the field was just assigned.
    fun getAdapterListener(): VideoAdapterListener {
        if (adapterListener == null) {
            adapterListener = NoOpAdapterListener()
        }
        return adapterListener!!
    }

    // Fallback listener that ignores all callbacks.
    class NoOpAdapterListener : VideoAdapterListener {
        override fun onLoadError(adapter: GfpVideoAdAdapter, adError: GfpError) {}
        override fun onAdLoaded(adapter: GfpVideoAdAdapter) {}
        override fun onAdClicked(adapter: GfpVideoAdAdapter) {}
        override fun onStartError(adapter: GfpVideoAdAdapter, adError: GfpError) {}
        override fun onAdStarted(adapter: GfpVideoAdAdapter) {}
        override fun onAdSkipped(adapter: GfpVideoAdAdapter) {}
        override fun onAdPaused(adapter: GfpVideoAdAdapter) {}
        override fun onAdResumed(adapter: GfpVideoAdAdapter) {}
        override fun onAdCompleted(adapter: GfpVideoAdAdapter) {}
    }

    companion object {
        /**
         * Tag used by every log call in this class.
         */
        private const val LOG_TAG = "GfpVideoAdAdapter"
    }
}
