/*
 * Adds the video-ad lifecycle on top of GfpAdAdapter. A caller starts with requestAd(param,
 * listener), which stores the video parameters and listener before delegating to the base request.
 * Subclasses then call the event methods as the provider's player progresses. Each of them logs,
 * and some also record a state entry, report an AdEventData to eventReporter and forward to the
 * VideoAdapterListener. The success and playback events do this only while isActive, whereas the
 * two error handlers always report.
 */
package com.naver.gfpsdk.mediation

import android.content.Context
import android.os.Bundle
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.internal.AdEventData
import com.naver.gfpsdk.internal.AdapterConfig
import com.naver.gfpsdk.internal.CreativeType
import logging.Logger
import validation.Preconditions
import core.EventReporter
import core.VideoAdParam

abstract class GfpVideoAdAdapter(
    context: Context,
    adParam: AdParam,
    adInfo: AdapterConfig,
    eventReporter: EventReporter,
    extraParameter: Bundle
) : GfpAdAdapter(
    context,
    adParam,
    adInfo,
    eventReporter,
    extraParameter
) {

    companion object {
        private const val LOG_TAG = "GfpVideoAdAdapter"
    }

    /**
     * Set by requestAd(param, listener) and required non-null by preRequestAd; protected so
     * subclasses can read the video parameters.
     */
    protected var videoAdMutableParam: VideoAdParam? = null

    /**
     * Null until requestAd supplies one and again after destroy; the event methods read it through
     * getAdapterListener, so they never see null.
     */
    private var adapterListener: VideoAdapterListener? = null

    abstract fun getPlayerController(): InStreamVideoPlayerController

    /**
     * Assigns both fields before delegating to super.requestAd(), since preRequestAd requires the
     * parameter to be set and the event methods forward to this listener.
     */
    fun requestAd(param: VideoAdParam, listener: VideoAdapterListener) {
        videoAdMutableParam = param
        this.adapterListener = listener
        super.requestAd()
    }

    override fun preRequestAd() {
        super.preRequestAd()
        Preconditions.checkNotNull(videoAdMutableParam, "Video ad mutable param is null.")
    }

    fun adRequested() {
        Logger.v(LOG_TAG, createEventLogMessage("adRequested"))
        if (isActive) {
            saveStateLog("REQUESTED_TO_PROVIDER")
        }
    }

    fun adLoaded() {
        Logger.v(LOG_TAG, createEventLogMessage("adLoaded"))
        if (isActive) {
            // LOADED is saved as a major state log, as is RENDERED in adRequestedToStart, while
            // the other events use saveStateLog.
            saveMajorStateLog("LOADED")
            // Carries the ack-impression time and the ad-call response time from extraParameters;
            // Bundle.getLong yields 0 when that key is absent.
            val eventTrackTimeInfo =
                AdEventData(
                    CreativeType.VIDEO,
                    null,
                    null,
                    EventTrackingStatType.NORMAL,
                    getAckImpressionTimeMillis(),
                    extraParameters.getLong("adcall_response_time"),
                    null,
                    null,
                    null
                )
            eventReporter.reportLoaded(eventTrackTimeInfo)
            getAdapterListener().onAdLoaded(this)
        }
    }

    /**
     * Not gated on isActive, so a load error is reported and forwarded even when the adapter is
     * inactive; the time comes from getLoadErrorTimeMillis instead of the ack time.
     */
    override fun adLoadError(adapterError: GfpError) {
        val errorEventTrackTimeInfo =
            AdEventData(
                null,
                null,
                adapterError,
                null,
                getLoadErrorTimeMillis(),
                extraParameters.getLong("adcall_response_time"),
                null,
                null,
                null
            )
        eventReporter.reportLoadError(errorEventTrackTimeInfo)
        getAdapterListener().onLoadError(this, adapterError)
    }

    /**
     * Records the render state only; nothing is reported or forwarded until adStarted.
     */
    fun adRequestedToStart() {
        Logger.v(LOG_TAG, createEventLogMessage("adRequestedToStart"))
        if (isActive) {
            saveMajorStateLog("RENDERED")
        }
    }

    fun adStarted() {
        Logger.v(LOG_TAG, createEventLogMessage("adStarted"))
        if (isActive) {
            saveStateLog("OCCURRED_RENDERED_IMPRESSION")

            // Start, attach, viewable and click reports carry only CreativeType.VIDEO, with every
            // other AdEventData field null.
            eventReporter.reportStarted(
                AdEventData(CreativeType.VIDEO, null, null, null, null, null, null, null, null)
            )
            getAdapterListener().onAdStarted(this)
        }
    }

    /**
     * Mirrors adLoadError with getStartErrorTimeMillis and the start-error report and callback,
     * again without the isActive gate.
     */
    override fun adStartError(adapterError: GfpError) {
        val errorEventTrackTimeInfo = AdEventData(
            null,
            null,
            adapterError,
            null,
            getStartErrorTimeMillis(),
            extraParameters.getLong("adcall_response_time"),
            null,
            null,
            null
        )
        eventReporter.reportStartError(errorEventTrackTimeInfo)
        getAdapterListener().onStartError(this, adapterError)
    }

    /**
     * Completion, pause, resume and skip only record a state and notify the listener; none of them
     * reports to eventReporter.
     */
    fun adCompleted() {
        Logger.v(LOG_TAG, createEventLogMessage("adCompleted"))
        if (isActive) {
            saveStateLog("COMPLETED")
            getAdapterListener().onAdCompleted(this)
        }
    }

    fun adPaused() {
        Logger.v(LOG_TAG, createEventLogMessage("adPaused"))
        if (isActive) {
            saveStateLog("PAUSED")
            getAdapterListener().onAdPaused(this)
        }
    }

    fun adResumed() {
        Logger.v(LOG_TAG, createEventLogMessage("adResumed"))
        if (isActive) {
            saveStateLog("RESUMED")
            getAdapterListener().onAdResumed(this)
        }
    }

    /**
     * Attach and viewable-impression events are reported but never forwarded to the listener.
     */
    fun adAttached() {
        Logger.v(LOG_TAG, createEventLogMessage("adAttached"))
        if (isActive) {
            saveStateLog("ATTACHED")
            eventReporter.reportAttached(
                AdEventData(CreativeType.VIDEO, null, null, null, null, null, null, null, null)
            )
        }
    }

    fun adViewableImpression() {
        Logger.v(LOG_TAG, createEventLogMessage("adViewableImpression"))
        if (isActive) {
            saveStateLog("OCCURRED_VIEWABLE_IMPRESSION")
            eventReporter.reportViewableImpression(
                AdEventData(CreativeType.VIDEO, null, null, null, null, null, null, null, null)
            )
        }
    }

    /**
     * Final, so subclasses cannot override it; super.adClicked() runs first inside the isActive
     * gate, followed by the state log, report and listener call.
     */
    final override fun adClicked() {
        Logger.v(LOG_TAG, createEventLogMessage("adClicked"))
        if (isActive) {
            super.adClicked()
            saveStateLog("CLICKED")
            eventReporter.reportClicked(
                AdEventData(CreativeType.VIDEO, null, null, null, null, null, null, null, null)
            )
            getAdapterListener().onAdClicked(this)
        }
    }

    fun adSkipped() {
        Logger.v(LOG_TAG, createEventLogMessage("adSkipped"))
        if (isActive) {
            saveStateLog("SKIPPED")
            getAdapterListener().onAdSkipped(this)
        }
    }

    override fun destroy() {
        super.destroy()
        adapterListener = null
    }

    // Falls back to a no-op listener when none has been set.
    fun getAdapterListener(): VideoAdapterListener {
        // The substitute is cached in adapterListener, so repeated calls return the same object
        // until destroy or a new requestAd replaces it.
        if (adapterListener == null) {
            adapterListener = object : VideoAdapterListener {
                override fun onAdLoaded(adapter: GfpVideoAdAdapter) = Unit
                override fun onLoadError(adapter: GfpVideoAdAdapter, error: GfpError) = Unit
                override fun onStartError(adapter: GfpVideoAdAdapter, error: GfpError) = Unit
                override fun onAdStarted(adapter: GfpVideoAdAdapter) = Unit
                override fun onAdCompleted(adapter: GfpVideoAdAdapter) = Unit
                override fun onAdPaused(adapter: GfpVideoAdAdapter) = Unit
                override fun onAdResumed(adapter: GfpVideoAdAdapter) = Unit
                override fun onAdSkipped(adapter: GfpVideoAdAdapter) = Unit
                override fun onAdClicked(adapter: GfpVideoAdAdapter) = Unit
            }
        }

        return adapterListener!!
    }

}
