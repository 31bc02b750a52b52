/*
 * Base class for native mediation adapters that also serves as the NativeNormalApi callback. The
 * api callbacks are routed into lifecycle methods: onPrepared to adLoaded, onAttached to
 * adAttached, onActiveView to adViewableImpression, and onApiError to adError. Each lifecycle
 * method logs, returns early while isActive is false, records a state log, reports the event with
 * CreativeType.NATIVE and notifies the listener where one applies. requestAd copies options from
 * the NativeAdRequest, resets the click handler and sets the background-observing flag before
 * calling internalRequestAd. The tracked view is held weakly, and destroy cleans up its overlay
 * container.
 */
package com.naver.gfpsdk.mediation

import logging.Logger
import views.ViewUtils
import checks.Preconditions
import options.NativeAdOptions
import options.UserShowInterestListener
import reporting.EventReporter
import reporting.NativeAdRequest
import android.content.Context
import android.os.Bundle
import android.view.View
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpNativeAdView
import com.naver.gfpsdk.internal.AdEventData
import com.naver.gfpsdk.internal.AdapterConfig
import com.naver.gfpsdk.internal.AutoPlayConfig
import com.naver.gfpsdk.internal.CreativeType
import com.naver.gfpsdk.internal.EventType
import java.lang.ref.WeakReference

/**
 * abstract class [GfpNativeAdAdapter]
 * [GfpAdAdapter] 에서 [GfpNativeAdAdapter] 로 각 Adapter 상황별 Callback 대응합니다.
 *
 * @see [GfpAdAdapter]
 */
abstract class GfpNativeAdAdapter(
    context: Context,
    param: AdParam,
    adapterConfig: AdapterConfig,
    eventReporter: EventReporter,
    extraParameters: Bundle
) : GfpAdAdapter(context, param, adapterConfig, eventReporter, extraParameters),
    NativeNormalApi.Callback {

    companion object {
        const val LOG_TAG = "GfpNativeAdAdapter"
    }

    @JvmField
    protected var nativeAdOptions: NativeAdOptions? = null

    @JvmField
    protected var userShowInterestListener: UserShowInterestListener? = null

    @JvmField
    var listener: NativeAdapterListener? = null

    // Falls back to a no-op listener when none has been set.
    val adapterListener: NativeAdapterListener
        get() {
            // Creates and stores the no-op once, so repeated reads return the same instance until
            // destroy nulls listener.
            if (listener == null) {
                listener = object : NativeAdapterListener {
                    override fun onAdLoaded(adapter: GfpNativeAdAdapter, api: NativeNormalApi) = Unit
                    override fun onLoadError(adapter: GfpNativeAdAdapter, error: GfpError) = Unit
                    override fun onAdMuted(adapter: GfpNativeAdAdapter) = Unit
                    override fun onStartError(adapter: GfpNativeAdAdapter, error: GfpError) = Unit
                    override fun onAdImpression(adapter: GfpNativeAdAdapter) = Unit
                    override fun onAdClicked(adapter: GfpNativeAdAdapter) = Unit
                }
            }
            return listener!!
        }

    @JvmField
    var trackedView: WeakReference<View>? = null

    @JvmField
    protected var autoPlayConfig: AutoPlayConfig? = null

    init {
        // A missing key and a null parcel both end with the default AutoPlayConfig() below, so
        // autoPlayConfig is non-null after construction.
        autoPlayConfig = if (extraParameters.containsKey("video_auto_play_config")) {
            extraParameters.getParcelable("video_auto_play_config")
        } else {
            null
        }

        if (autoPlayConfig == null) {
            autoPlayConfig = AutoPlayConfig()
        }
    }

    /**
     * This override returns null and does not read the userShowInterestListener field.
     */
    override fun getUserShowInterestListener(): UserShowInterestListener? = null

    open fun adViewableImpression() {
        Logger.d(
            LOG_TAG, createEventLogMessage("adViewableImpression")
        )
        if (!isActive) return

        saveStateLog("OCCURRED_VIEWABLE_IMPRESSION")
        eventReporter.reportViewableImpression(AdEventData(CreativeType.NATIVE))
        // Unlike the other reports, a viewable impression is the event that triggers
        // onAdImpression for native ads.
        adapterListener.onAdImpression(this)
    }

    fun startTrackingView() {
        Logger.d(
            LOG_TAG, createEventLogMessage("startTrackingView")
        )
        if (!isActive) return

        // Records only the major RENDERED state; no event is reported.
        saveMajorStateLog("RENDERED")
    }

    fun trackViewSuccess(view: View) {
        Logger.d(
            LOG_TAG, createEventLogMessage("trackViewSuccess")
        )

        if (!isActive) return

        saveStateLog("TRACKED_VIEW")
        // The observer is started only when the adapter is active.
        startViewObserver(view)
    }

    fun untrackView() {
        Logger.d(
            LOG_TAG, createEventLogMessage("untrackView")
        )
        if (!isActive) return

        // The observer is paused before the UNTRACKED_VIEW state is recorded.
        pauseViewObserver()
        saveStateLog("UNTRACKED_VIEW")
    }

    override fun destroy() {
        super.destroy()

        listener = null

        // The overlay container is cleaned only if the weak reference still holds a
        // GfpNativeAdView. The reference itself is cleared and nulled in every case.
        trackedView?.let {
            val view = it.get()
            if (view is GfpNativeAdView) {
                val overlayContainer = view.findOverlayContainer()
                if (null != overlayContainer) {
                    ViewUtils.cleanUp(overlayContainer)
                }
            }
            it.clear()
            trackedView = null
        }
    }

    override fun adStartError(error: GfpError) {
        eventReporter.reportStartError(
            AdEventData(
                error = error,
                queryTimeMillis = startErrorTimeMillis,
                adCallResponseTimeMillis = extraParameters.getLong("adcall_response_time")
            )
        )
        adapterListener.onStartError(this, error)
    }

    override fun adLoadError(error: GfpError) {
        eventReporter.reportLoadError(
            AdEventData(
                error = error,
                queryTimeMillis = loadErrorTimeMillis,
                adCallResponseTimeMillis = extraParameters.getLong("adcall_response_time")
            )
        )
        adapterListener.onLoadError(this, error)
    }

    fun adRequested() {
        Logger.d(
            LOG_TAG, createEventLogMessage("adRequested")
        )
        if (!isActive) return

        saveStateLog("REQUESTED_TO_PROVIDER")
    }

    fun adLoaded(api: NativeNormalApi) {
        Logger.d(
            LOG_TAG, createEventLogMessage("adLoaded")
        )
        if (!isActive) return

        saveMajorStateLog("LOADED")
        eventReporter.reportLoaded(
            AdEventData(
                queryTimeMillis = ackImpressionTimeMillis,
                creativeType = CreativeType.NATIVE,
                eventTrackingStatType = EventTrackingStatType.NORMAL,
                adCallResponseTimeMillis = extraParameters.getLong("adcall_response_time")
            )
        )
        adapterListener.onAdLoaded(this, api)
    }

    fun adMuted() {
        Logger.d(
            LOG_TAG, createEventLogMessage("adMuted")
        )
        if (!isActive) return

        saveStateLog("MUTED")
        // Muting has no dedicated reporter method, so the event goes through the generic report
        // with EventType.MUTED and the data's query map.
        eventReporter.report(
            EventType.MUTED,
            AdEventData(CreativeType.NATIVE).toQueryMap()
        )
        adapterListener.onAdMuted(this)
    }

    fun adRenderedImpression() {
        Logger.d(
            LOG_TAG, createEventLogMessage("adRenderedImpression")
        )
        if (!isActive) return

        saveStateLog("OCCURRED_RENDERED_IMPRESSION")
        eventReporter.reportRenderedImpression(AdEventData(CreativeType.NATIVE))
    }

    fun adAttached() {
        Logger.d(
            LOG_TAG, createEventLogMessage("adAttached")
        )
        if (!isActive) return

        saveStateLog("ATTACHED")
        eventReporter.reportAttached(AdEventData(CreativeType.NATIVE))
    }

    final override fun adClicked() {
        Logger.d(
            LOG_TAG, createEventLogMessage("adClicked")
        )
        if (!isActive) return

        super.adClicked()
        saveStateLog("CLICKED")
        eventReporter.reportClicked(AdEventData(CreativeType.NATIVE))
        adapterListener.onAdClicked(this)
    }

//region NativeNormalApi.Callback implementation
    override fun onStartTrackingView() {
        startTrackingView()
    }

    override fun onApiError(error: GfpError) {
        // Logs the error's code, subCode and message and then hands the error to adError.
        Logger.w(
            LOG_TAG,
            "onTrackViewFailed: code[%d] subCode[%s] message[%s]",
            error.code,
            error.subCode,
            error.message
        )

        adError(error)
    }

    final override fun onActiveView() {
        adViewableImpression()
    }

    override fun onTrackViewSuccess(view: View) {
        // trackViewSuccess runs first. If the adapter is inactive it returns early, but the view
        // is still stored.
        trackViewSuccess(view)
        trackedView = WeakReference(view)
    }

    override fun onUntrackView() {
        // Unlike the observer pause in untrackView, the weak reference is cleared here even when
        // the adapter is inactive.
        untrackView()

        trackedView?.let {
            it.clear()
            trackedView = null
        }
    }

    override fun onAttached() {
        adAttached()
    }

    override fun onPrepared(api: NativeNormalApi) {
        // The prepared api object is passed through adLoaded to the listener's onAdLoaded.
        adLoaded(api)
    }
//endregion

    /**
     * Reports that lazily rendering the media failed.
     */
    fun lazyRenderMediaFailed() {
        // Has no isActive check or state log, and reports an AdEventData with no fields set.
        eventReporter.report(
            EventType.LAZY_RENDER_MEDIA_FAILED,
            AdEventData().toQueryMap()
        )
    }


    @Throws(Exception::class)
    override fun preRequestAd() {
        super.preRequestAd()
        Preconditions.checkNotNull(nativeAdOptions, "Native ad options is null.")
        // Checks the backing field, because adapterListener would never return null.
        Preconditions.checkNotNull(listener, "Adapter listener is null.")
    }

    fun requestAd(
        nativeAdRequest: NativeAdRequest,
        adapterListener: NativeAdapterListener
    ) {
        // Assigned before the !! below; a request whose nativeAdOptions is null throws
        // NullPointerException before internalRequestAd runs.
        nativeAdOptions = nativeAdRequest.nativeAdOptions
        // Clears any clickHandler left from a previous request.
        clickHandler = null
        this.listener = adapterListener
        activateObservingOnBackground = nativeAdOptions!!.activateObservingOnBackground
        internalRequestAd()
    }
}
