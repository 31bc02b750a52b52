/*
 * Base adapter for native simple ads that turns signals from a NativeSimpleApi into state logs,
 * tracking events and listener callbacks. Each NativeSimpleApi.Callback method forwards to an open
 * method that does the work, so a subclass can change the work without rewiring the callbacks.
 * Every such method acts only while isActive holds. Each event except the mute event carries the
 * richMediaFetchResult captured in onPrepared. requestAd has to come first, because it stores the
 * options and listener that preRequestAd requires, and adError sends failures to load-error or
 * start-error reporting by the current major status.
 */
package com.naver.gfpsdk.provider

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpNativeSimpleAdOptions
import com.naver.gfpsdk.internal.EventReporter
import com.naver.gfpsdk.internal.EventReporterQueries
import com.naver.gfpsdk.internal.GfpLogger
import com.naver.gfpsdk.internal.services.adcall.Ad
import com.naver.gfpsdk.internal.services.adcall.CreativeType
import com.naver.gfpsdk.internal.util.Validate

@Keep
abstract class GfpNativeSimpleAdAdapter(
    context: Context,
    adParam: AdParam,
    ad: Ad,
    eventReporter: EventReporter,
    extraParameters: Bundle
) : GfpAdAdapter(context, adParam, ad, eventReporter, extraParameters), NativeSimpleApi.Callback {

    /**
     * Assigned by requestAd; preRequestAd throws if it is still null.
     */
    @JvmField
    var nativeSimpleAdOptions: GfpNativeSimpleAdOptions? = null
    /**
     * destroy sets this to null, so callers read it through getAdapterListener rather than
     * directly.
     */
    @JvmField
    var adapterListener: NativeSimpleAdapterListener? = null
    /**
     * Stays null until onPrepared, so events fired before preparation report no fetch result.
     */
    @JvmField
    var richMediaFetchResult: NativeSimpleApi.RichMediaFetchResult? = null

    /**
     * Records only the RENDERED major state and fires no event; in that state adError reports
     * errors as start errors rather than load errors.
     */
    open fun startTrackingView() {
        GfpLogger.d(LOG_TAG, "startTrackingView")
        if (isActive)
            saveMajorStateLog("RENDERED")
    }

    override fun onStartTrackingView() {
        startTrackingView()
    }

    /**
     * Logs the state before it starts the view observer on the given view, while untrackView stops
     * the observer before it logs, so the two calls mirror each other.
     */
    open fun trackViewSuccess(adView: View) {
        GfpLogger.d(LOG_TAG, "trackViewSuccess")
        if (isActive) {
            saveStateLog("TRACKED_VIEW")
            startViewObserver(adView)
        }
    }

    override fun onTrackViewSuccess(adView: View) {
        trackViewSuccess(adView)
    }

    /**
     * Hands every API error to adError, so its kind comes from the current major status, e.g. an
     * error after LOADED is reported as a start error.
     */
    override fun onApiError(error: GfpError) {
        GfpLogger.e(
            LOG_TAG,
            "onTrackViewFailed: code[%d] subCode[%s] message[%s]",
            error.errorCode,
            error.errorSubCode,
            error.errorMessage
        )
        adError(error)
    }

    open fun untrackView() {
        GfpLogger.d(LOG_TAG, "untrackView")
        if (isActive) {
            stopViewObserver()
            saveStateLog("UNTRACKED_VIEW")
        }
    }

    override fun onUntrackView() {
        untrackView()
    }

    open fun adAttached() {
        GfpLogger.d(LOG_TAG, "adAttached")
        if (isActive) {
            saveStateLog("ATTACHED")
            eventReporter.fireAttachedEvent(
                EventReporterQueries(
                    creativeType = CreativeType.NATIVE,
                    richMediaFetchResult = richMediaFetchResult
                )
            )
        }
    }

    override fun onAttached() {
        adAttached()
    }

    /**
     * Fires the rendered impression event but does not notify the listener; only
     * adViewableImpression calls onAdImpression.
     */
    open fun adRenderedImpression() {
        GfpLogger.d(LOG_TAG, "adRenderedImpression")
        if (isActive) {
            saveStateLog("OCCURRED_RENDERED_IMPRESSION")
            eventReporter.fireRenderedImpressionEvent(
                EventReporterQueries(
                    creativeType = CreativeType.NATIVE,
                    richMediaFetchResult = richMediaFetchResult
                )
            )
        }
    }

    /**
     * Final, so a subclass changes impression handling by overriding adRenderedImpression, not
     * this callback; onActiveView is final in the same way.
     */
    final override fun onImpress1px() {
        adRenderedImpression()
    }

    open fun adViewableImpression() {
        GfpLogger.d(LOG_TAG, "adViewableImpression")
        if (isActive) {
            saveStateLog("OCCURRED_VIEWABLE_IMPRESSION")
            eventReporter.fireViewableImpressionEvent(
                EventReporterQueries(
                    creativeType = CreativeType.NATIVE,
                    richMediaFetchResult = richMediaFetchResult
                )
            )
            getAdapterListener().onAdImpression(this)
        }
    }

    final override fun onActiveView() {
        adViewableImpression()
    }

    override fun onPrepared(nativeSimpleApi: NativeSimpleApi) {
        // Stored before adLoaded runs so that the ack impression event and every later event carry
        // the fetch result.
        richMediaFetchResult = nativeSimpleApi.richMediaFetchResult
        adLoaded(nativeSimpleApi)
    }

    @Throws(Exception::class)
    override fun preRequestAd() {
        super.preRequestAd()
        // Throws if requestAd has not supplied the options; the next check does the same for the
        // listener.
        Validate.checkNotNull(nativeSimpleAdOptions, "Native simple ad options is null.")
        Validate.checkNotNull(adapterListener, "Adapter listener is null.")
    }

    fun requestAd(
        nativeSimpleAdMutableParam: NativeSimpleAdMutableParam,
        adapterListener: NativeSimpleAdapterListener
    ) {
        // All three fields are set before internalRequestAd so that the checks in preRequestAd see
        // them.
        this.nativeSimpleAdOptions = nativeSimpleAdMutableParam.nativeSimpleAdOptions
        this.s2sClickHandler = nativeSimpleAdMutableParam.s2SClickHandler
        this.adapterListener = adapterListener
        internalRequestAd()
    }

    fun adClicked() {
        GfpLogger.d(LOG_TAG, "adClicked")
        if (isActive) {
            saveStateLog("CLICKED")
            eventReporter.fireClickEvent(
                EventReporterQueries(
                    creativeType = CreativeType.NATIVE,
                    richMediaFetchResult = richMediaFetchResult
                )
            )
            getAdapterListener().onAdClicked(this)
        }
    }

    fun adRequested() {
        GfpLogger.d(LOG_TAG, "adRequested")
        if (isActive)
            saveStateLog("REQUESTED_TO_PROVIDER")
    }

    /**
     * The mute event is the only one here sent without richMediaFetchResult.
     */
    fun adMuted() {
        GfpLogger.d(LOG_TAG, "adMuted")
        if (isActive) {
            saveStateLog("MUTED")
            eventReporter.fireMutedEvent(
                EventReporterQueries(
                    creativeType = CreativeType.NATIVE
                )
            )
            getAdapterListener().onAdMuted(this)
        }
    }

    fun adLoaded(nativeSimpleApi: NativeSimpleApi) {
        GfpLogger.d(LOG_TAG, "adLoaded")
        if (isActive) {
            saveMajorStateLog("LOADED")
            // Arguments are positional, with the two nulls filling unused query slots;
            // Bundle.getLong returns 0 when "adcall_response_time" is absent, so the latency then
            // reads as 0.
            eventReporter.fireAckImpEvent(
                EventReporterQueries(
                    CreativeType.NATIVE,
                    null,
                    null,
                    EventTrackingStatType.NORMAL,
                    ackImpressionTimeMillis,
                    extraParameters.getLong("adcall_response_time"),
                    richMediaFetchResult
                )
            )
            getAdapterListener().onAdLoaded(this, nativeSimpleApi)
        }
    }

    /**
     * Final, so every subclass shares this error routing; logging and cancelling the timeout
     * happen in any state.
     */
    final override fun adError(error: GfpError) {
        GfpLogger.e(
            LOG_TAG,
            "adError: code[%d] subCode[%s] message[%s]",
            error.errorCode,
            error.errorSubCode,
            error.errorMessage
        )
        // Cancelled before any branch so that the request timeout cannot also fire once this error
        // has been handled.
        timeoutAction.cancel()
        // A status outside the listed ones matches no branch, so nothing beyond the log and the
        // cancel happens.
        when (currentMajorStatus) {
            "REQUESTED" -> {
                saveErrorStatusLog("OCCURRED_LOAD_ERROR", error)
                eventReporter.fireLoadErrorEvent(
                    EventReporterQueries(
                        error = error,
                        timestampMillis = loadErrorTimeMillis,
                        latencyMillis = extraParameters.getLong("adcall_response_time"),
                        richMediaFetchResult = richMediaFetchResult
                    )
                )
                getAdapterListener().onLoadError(this, error)
            }

            "LOADED", "RENDERED" -> {
                saveErrorStatusLog("OCCURRED_START_ERROR", error)
                eventReporter.fireStartErrorEvent(
                    EventReporterQueries(
                        error = error,
                        timestampMillis = startErrorTimeMillis,
                        latencyMillis = extraParameters.getLong("adcall_response_time"),
                        richMediaFetchResult = richMediaFetchResult
                    )
                )
                getAdapterListener().onStartError(this, error)
            }

            "DESTROYED" -> {
                // Noop
            }
        }
    }

    override fun destroy() {
        super.destroy()
        // After this, getAdapterListener installs a no-op listener, so later callbacks are dropped
        // instead of failing on null.
        adapterListener = null
    }

    /**
     * Fills a null field with a no-op listener on first use and keeps it; the field itself is
     * changed, not just the return value.
     */
    open fun getAdapterListener(): NativeSimpleAdapterListener {
        if (adapterListener == null) {
            adapterListener = NoOpNativeSimpleAdapterListener()
        }
        return adapterListener!!
    }

    companion object {
        private const val LOG_TAG = "GfpNativeSimpleAdAdapter"
    }
}
