/*
 * Base class for mediation adapters that serve a native simple ad. It stores the request's options
 * and listener, then turns provider events into state logs, event reports and listener calls.
 * requestAd must be the entry point, because preRequestAd rejects a missing options object or
 * listener. The NativeSimpleApi.Callback overrides forward to the matching ad* methods, most of
 * which act only while isActive() holds. trackedView keeps the tracked view weakly, so destroy can
 * empty it without the adapter keeping it alive.
 */
package com.naver.gfpsdk.mediation

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.internal.AdEventData
import com.naver.gfpsdk.internal.AdapterConfig
import com.naver.gfpsdk.internal.AutoPlayConfig
import com.naver.gfpsdk.internal.CreativeType
import com.naver.gfpsdk.internal.EventType
import java.lang.ref.WeakReference
import logging.Logger
import util.Preconditions
import api.ExpandableAdEvent
import api.NativeSimpleAdOptions
import api.UserShowInterestListener
import core.EventReporter
import core.NativeSimpleAdRequest

abstract class GfpNativeSimpleAdAdapter(
    context: Context,
    adParam: AdParam,
    adapterConfig: AdapterConfig,
    eventReporter: EventReporter,
    extraParams: Bundle
) : GfpAdAdapter(context, adParam, adapterConfig, eventReporter, extraParams), NativeSimpleApi.Callback {

    /**
     * Set only by requestAd, and null until then, which preRequestAd rejects.
     */
    protected var nativeSimpleAdOptions: NativeSimpleAdOptions? = null
    /**
     * After init this is never null: it comes from the extras when present, or else from a default
     * AutoPlayConfig.
     */
    protected var autoPlayConfig: AutoPlayConfig? = null
    @JvmField
    protected var userShowInterestListener: UserShowInterestListener? = null

    /**
     * Attached to the attached, load, start-error, load-error, viewable, rendered and click
     * reports; destroy clears it.
     */
    var resolveResult: NativeAdResolveResult? = null
    /**
     * May be null; getNativeSimpleAdapterListener fills it with a no-op listener on first use.
     */
    var listener: NativeSimpleAdapterListener? = null
    /**
     * Weak, so the adapter does not keep the view alive; set by onTrackViewSuccess and cleared by
     * onUntrackView and destroy.
     */
    var trackedView: WeakReference<View>? = null

    init {
        // The key can exist with a null value, so the fallback below must still run after this
        // read.
        if (extraParams.containsKey("video_auto_play_config")) {
            autoPlayConfig = extraParams.getParcelable("video_auto_play_config")
        }

        if (autoPlayConfig == null) {
            autoPlayConfig = AutoPlayConfig()
        }
    }

    /**
     * Options and listener are stored before internalRequestAd so that the preRequestAd checks
     * pass. Any click handler left from an earlier request is cleared.
     */
    fun requestAd(request: NativeSimpleAdRequest, adapterListener: NativeSimpleAdapterListener) {
        nativeSimpleAdOptions = request.options
        clickHandler = null
        listener = adapterListener
        activateObservingOnBackground = request.options.activateObservingOnBackground
        internalRequestAd()
    }

    /**
     * Runs the base checks first, then requires the options and listener that requestAd stores.
     */
    @Throws(Exception::class)
    override fun preRequestAd() {
        super.preRequestAd()
        Preconditions.checkNotNull(nativeSimpleAdOptions, "Native simple ad options is null.")
        Preconditions.checkNotNull(listener, "Adapter listener is null.")
    }

    /**
     * Records RENDERED as a major state; no event is reported here.
     */
    open fun startTrackingView() {
        Logger.debug(TAG, createEventLogMessage("startTrackingView"))
        if (isActive()) {
            saveMajorStateLog("RENDERED")
        }
    }

    /**
     * Starts the view observer on the given view; onTrackViewSuccess stores the view weakly only
     * after this returns.
     */
    open fun trackViewSuccess(view: View) {
        Logger.debug(TAG, createEventLogMessage("trackViewSuccess"))
        if (isActive()) {
            saveStateLog("TRACKED_VIEW")
            startViewObserver(view)
        }
    }

    /**
     * The observer is paused, not dropped, before the untrack is logged.
     */
    open fun untrackView() {
        Logger.debug(TAG, createEventLogMessage("untrackView"))
        if (isActive()) {
            pauseViewObserver()
            saveStateLog("UNTRACKED_VIEW")
        }
    }

    /**
     * Reports with every field null and without checking isActive().
     */
    fun lazyRenderMediaFailed() {
        eventReporter.reportEvent(EventType.LAZY_RENDER_MEDIA_FAILED, AdEventData(null, null, null,
            null, null, null, null, null, null).toQueries())
    }

    open fun adAttached() {
        Logger.debug(TAG, createEventLogMessage("adAttached"))
        if (isActive()) {
            saveStateLog("ATTACHED")
            eventReporter.reportAttached(AdEventData(CreativeType.NATIVE, null,
                null, null,
                null, null, resolveResult, null, null))
        }
    }

    /**
     * Unlike most callbacks, this reports and notifies even when the adapter is inactive. The
     * response time is read from the extras, and Bundle.getLong gives 0 when that key is absent.
     */
    override fun adStartError(error: GfpError) {
        eventReporter.reportStartError(AdEventData(null, null, error,
            null, startErrorTimeMillis, extraParameters.getLong("adcall_response_time"),
            resolveResult, null, null))
        getNativeSimpleAdapterListener().onStartError(this, error)
    }

    fun adRequested() {
        Logger.debug(TAG, createEventLogMessage("adRequested"))
        if (isActive()) {
            saveStateLog("REQUESTED_TO_PROVIDER")
        }
    }

    /**
     * Logs LOADED as a major state, reports with the NORMAL stat type and the ack-impression time,
     * then hands the provider API to the listener.
     */
    fun adLoaded(nativeSimpleApi: NativeSimpleApi) {
        Logger.debug(TAG, createEventLogMessage("adLoaded"))
        if (isActive()) {
            saveMajorStateLog("LOADED")
            eventReporter.reportLoaded(AdEventData(CreativeType.NATIVE, null, null,
                EventTrackingStatType.NORMAL, ackImpressionTimeMillis, extraParameters.getLong(
                    "adcall_response_time"), resolveResult, null, null))
            getNativeSimpleAdapterListener().onAdLoaded(this, nativeSimpleApi)
        }
    }

    /**
     * Like adStartError, this reports and notifies the listener without checking isActive().
     */
    override fun adLoadError(error: GfpError) {
        eventReporter.reportLoadError(AdEventData(null, null, error,
            null, loadErrorTimeMillis, extraParameters.getLong("adcall_response_time"),
            resolveResult, null, null))
        getNativeSimpleAdapterListener().onLoadError(this, error)
    }

    /**
     * Sent as a generic MUTED event that carries only the creative type.
     */
    fun adMuted() {
        Logger.debug(TAG, createEventLogMessage("adMuted"))
        if (isActive()) {
            saveStateLog("MUTED")
            eventReporter.reportEvent(EventType.MUTED, AdEventData(
                CreativeType.NATIVE,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null
            ).toQueries())
            getNativeSimpleAdapterListener().onAdMuted(this)
        }
    }

    /**
     * Reached through onActiveView. The listener's onAdImpression fires on the viewable
     * impression, not on the rendered one.
     */
    open fun adViewableImpression() {
        Logger.debug(TAG, createEventLogMessage("adViewableImpression"))
        if (isActive()) {
            saveStateLog("OCCURRED_VIEWABLE_IMPRESSION")
            eventReporter.reportViewableImpression(AdEventData(CreativeType.NATIVE, null, null,
                null, null, null, resolveResult, null, null))
            getNativeSimpleAdapterListener().onAdImpression(this)
        }
    }

    /**
     * Reports only; the listener is not called for a rendered impression.
     */
    open fun adRenderedImpression() {
        Logger.debug(TAG, createEventLogMessage("adRenderedImpression"))
        if (isActive()) {
            saveStateLog("OCCURRED_RENDERED_IMPRESSION")
            eventReporter.reportRenderedImpression(AdEventData(CreativeType.NATIVE, null, null,
                null, null, null, resolveResult, null, null))
        }
    }

    /**
     * The base click handling runs before the state log, the report and the listener call.
     */
    final override fun adClicked() {
        Logger.debug(TAG, createEventLogMessage("adClicked"))
        if (isActive()) {
            super.adClicked()
            saveStateLog("CLICKED")
            eventReporter.reportClicked(AdEventData(CreativeType.NATIVE, null, null,
                null, null, null, resolveResult, null, null))
            getNativeSimpleAdapterListener().onAdClicked(this)
        }
    }

    /**
     * Forwards to the listener only; nothing is logged as state or reported.
     */
    fun expandableAdEventFired(event: ExpandableAdEvent) {
        Logger.debug(TAG, createEventLogMessage("expandableAdEvent") + event.type.name)
        if (isActive()) {
            getNativeSimpleAdapterListener().onExpandableAdEvent(this, event)
        }
    }

    // Implementation of GfpAdAdapter
    override fun destroy() {
        // The base teardown runs first. Then the listener and resolve result are dropped, and the
        // tracked view is emptied only if it is still reachable and is a ViewGroup.
        super.destroy()

        listener = null
        resolveResult = null
        trackedView?.let {
            val view = it.get()
            if (view is ViewGroup) {
                view.removeAllViews()
            }

            trackedView?.clear()
            trackedView = null
        }
    }

    // callback implementation
    override fun onStartTrackingView() {
        startTrackingView()
    }

    override fun onAttached() {
        adAttached()
    }

    /**
     * The observer starts before the weak reference is stored.
     */
    override fun onTrackViewSuccess(view: View) {
        trackViewSuccess(view)
        trackedView = WeakReference(view)
    }

    /**
     * Untracks first, then drops the reference so a later destroy does not empty this view.
     */
    override fun onUntrackView() {
        untrackView()
        trackedView?.clear()
        trackedView = null
    }

    final override fun onActiveView() {
        adViewableImpression()
    }

    override fun onPrepared(ad: NativeSimpleApi) {
        adLoaded(ad)
    }

    /**
     * Logs the error's code, subCode and message, then routes it through the inherited adError.
     */
    override fun onApiError(error: GfpError) {
        Logger.warning(TAG,
            "onTrackViewFailed: code[%d] subCode[%s] message[%s]",
            error.code, error.subCode, error.message)
        adError(error)
    }

    override fun getUserShowInterestListener(): UserShowInterestListener? {
        return null
    }

    /**
     * Returns the stored listener, or creates a no-op one and stores it. Callbacks that arrive
     * after destroy nulls the listener therefore go to a fresh no-op instead of failing.
     */
    open fun getNativeSimpleAdapterListener(): NativeSimpleAdapterListener {
        return listener ?: object : NativeSimpleAdapterListener {
            override fun onLoadError(adapter: GfpNativeSimpleAdAdapter, error: GfpError) {}
            override fun onAdLoaded(adapter: GfpNativeSimpleAdAdapter, nativeSimpleApi: NativeSimpleApi) {}
            override fun onAdImpression(adapter: GfpNativeSimpleAdAdapter) {}
            override fun onAdClicked(adapter: GfpNativeSimpleAdAdapter) {}
            override fun onAdMuted(adapter: GfpNativeSimpleAdAdapter) {}
            override fun onExpandableAdEvent(adapter: GfpNativeSimpleAdAdapter, event: ExpandableAdEvent) {}
            override fun onStartError(adapter: GfpNativeSimpleAdAdapter, error: GfpError) {}
        }.also { this.listener = it }
    }

    companion object {
        const val TAG = "GfpNativeSimpleAdAdapter"
    }
}
