/*
 * Connects a provider's native ad to the SDK's lifecycle tracking, acting as the
 * NativeNormalApi.Callback that forwards each callback to the matching ad* or tracking method.
 * While the adapter is active, those methods record state logs, fire events tagged with creative
 * type NATIVE and, in some cases, notify the NativeAdapterListener. requestAd stores the options,
 * click handler and listener before starting the request, and preRequestAd requires the options
 * and listener to be set. startTrackingView moves the major status to RENDERED, which decides
 * whether adError reports a load error or a start error.
 */
package com.naver.gfpsdk.provider

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpNativeAdOptions
import com.naver.gfpsdk.internal.EventReporter
import com.naver.gfpsdk.internal.EventReporterQueries
import com.naver.gfpsdk.internal.GfpLogger
import com.naver.gfpsdk.internal.services.adcall.Ad
import com.naver.gfpsdk.internal.services.adcall.CreativeType
import com.naver.gfpsdk.internal.util.Validate

@Keep
abstract class GfpNativeAdAdapter(
    context: Context,
    param: AdParam,
    ad: Ad,
    eventReporter: EventReporter,
    extraParameters: Bundle
) : GfpAdAdapter(context, param, ad, eventReporter, extraParameters),
    NativeNormalApi.Callback {

    private companion object {
        private const val LOG_TAG = "GfpNativeAdAdapter"
    }

    @JvmField
    var nativeAdOptions: GfpNativeAdOptions? = null

    @JvmField
    var adapterListener: NativeAdapterListener? = null

    override fun destroy() {
        super.destroy()
        // After this, getAdapterListener hands out a stored no-op, so callbacks arriving later
        // reach no listener.
        adapterListener = null
    }

    // Falls back to a no-op listener when none is set.
    fun getAdapterListener(): NativeAdapterListener {
        // The no-op is stored, so repeated calls reuse it, and it also satisfies the null check in
        // preRequestAd.
        return adapterListener ?: NoOpNativeAdapterListener().also { adapterListener = it }
    }

    fun adAttached() {
        GfpLogger.d(LOG_TAG, "adAttached")
        if (!isActive) {
            return
        }

        saveStateLog("ATTACHED")

        eventReporter.fireAttachedEvent(EventReporterQueries(CreativeType.NATIVE, null, null, null, null, null, null))
    }

    fun adClicked() {
        GfpLogger.d(LOG_TAG, "adClicked")
        if (!isActive) {
            return
        }

        saveStateLog("CLICKED")

        eventReporter.fireClickEvent(EventReporterQueries(CreativeType.NATIVE, null, null, null, null, null, null))
        getAdapterListener().onAdClicked(this)
    }

    /**
     * Unlike the attached and rendered-impression events, the viewable impression also notifies
     * the listener through onAdImpression.
     */
    open fun adViewableImpression() {
        GfpLogger.d(LOG_TAG, "adViewableImpression")
        if (!isActive) {
            return
        }

        saveStateLog("OCCURRED_VIEWABLE_IMPRESSION")

        eventReporter.fireViewableImpressionEvent(EventReporterQueries(CreativeType.NATIVE, null, null, null, null, null, null))
        getAdapterListener().onAdImpression(this)
    }

    fun adLoaded(nativeApi: NativeNormalApi) {
        GfpLogger.d(LOG_TAG, "adLoaded")
        if (!isActive) {
            return
        }

        // The LOADED status makes errors from here until startTrackingView take the start-error
        // branch.
        saveMajorStateLog("LOADED")

        eventReporter.fireAckImpEvent(
            EventReporterQueries(
                CreativeType.NATIVE,
                null,
                null,
                EventTrackingStatType.NORMAL,
                ackImpressionTimeMillis,
                extraParameters.getLong("adcall_response_time"),
                null
            )
        )
        // The same NativeNormalApi received from onPrepared is passed on to the listener.
        getAdapterListener().onAdLoaded(this, nativeApi)
    }

    fun adRequested() {
        GfpLogger.d(LOG_TAG, "adRequested")
        if (!isActive) {
            return
        }

        saveStateLog("REQUESTED_TO_PROVIDER")
    }

    fun adRenderedImpression() {
        GfpLogger.d(LOG_TAG, "adRenderedImpression")
        if (!isActive) {
            return
        }

        saveStateLog("OCCURRED_RENDERED_IMPRESSION")

        eventReporter.fireRenderedImpressionEvent(EventReporterQueries(CreativeType.NATIVE, null, null, null, null, null, null))
    }

    @Throws(Exception::class)
    override fun preRequestAd() {
        super.preRequestAd()
        // requestAd fills both from its arguments before internalRequestAd; a null here fails
        // through Validate.checkNotNull.
        Validate.checkNotNull(nativeAdOptions, "Native ad options is null.")
        Validate.checkNotNull(adapterListener, "Adapter listener is null.")
    }

    /**
     * These callback overrides add nothing of their own: each one delegates to the ad* or tracking
     * method that keeps the isActive check and the logging.
     */
    override fun onAttached() {
        adAttached()
    }

    final override fun onActiveView() {
        adViewableImpression()
    }

    override fun onPrepared(nativeApi: NativeNormalApi) {
        adLoaded(nativeApi)
    }

    override fun onTrackViewSuccess(view: View) {
        trackViewSuccess(view)
    }

    override fun onStartTrackingView() {
        startTrackingView()
    }

    override fun onUntrackView() {
        untrackView()
    }

    /**
     * Logs under the "onTrackViewFailed" label, then routes through adError, which chooses the
     * failure callback from the major status.
     */
    override fun onApiError(error: GfpError) {
        GfpLogger.e(
            LOG_TAG, "onTrackViewFailed: code[%d] subCode[%s] message[%s]",
            error.errorCode, error.errorSubCode, error.errorMessage
        )

        adError(error)
    }

    fun requestAd(
        param: NativeAdMutableParam,
        listener: NativeAdapterListener
    ) {
        nativeAdOptions = param.nativeAdOptions
        // s2sClickHandler is assigned here along with the options and listener, before the request
        // starts.
        s2sClickHandler = param.s2SClickHandler
        adapterListener = listener
        internalRequestAd()
    }

    final override fun adError(error: GfpError) {
        GfpLogger.e(
            LOG_TAG,
            "adError: code[%d] subCode[%s] message[%s]",
            error.errorCode, error.errorSubCode, error.errorMessage
        )

        // Only the request timeout is cancelled, because this adapter has no expiration timer.
        timeoutAction.cancel()

        // "REQUESTED" leads to onLoadError, and "LOADED" or "RENDERED" leads to onStartError; any
        // other status is only logged. For example, an API error after startTrackingView sees
        // "RENDERED" and is reported as a start error.
        when (currentMajorStatus) {
            "REQUESTED" -> {
                saveErrorStatusLog("OCCURRED_LOAD_ERROR", error)

                eventReporter.fireLoadErrorEvent(
                    EventReporterQueries(
                        null,
                        null,
                        error,
                        null,
                        loadErrorTimeMillis,
                        extraParameters.getLong("adcall_response_time"),
                        null
                    )
                )

                getAdapterListener().onLoadError(this, error)
            }
            "LOADED", "RENDERED" -> {
                saveErrorStatusLog("OCCURRED_START_ERROR", error)

                eventReporter.fireStartErrorEvent(
                    EventReporterQueries(
                        null,
                        null,
                        error,
                        null,
                        startErrorTimeMillis,
                        extraParameters.getLong("adcall_response_time"),
                        null
                    )
                )

                getAdapterListener().onStartError(this, error)
            }
            else -> Unit
        }
    }

    fun startTrackingView() {
        GfpLogger.d(LOG_TAG, "startTrackingView")

        if (!isActive) {
            return
        }

        // This is the only place in the native adapter that sets RENDERED; adAttached logs only a
        // minor state.
        saveMajorStateLog("RENDERED")
    }

    fun trackViewSuccess(view: View) {
        GfpLogger.d(LOG_TAG, "trackViewSuccess")
        if (!isActive) {
            return
        }

        saveStateLog("TRACKED_VIEW")

        // The view observer starts only after a successful track, and untrackView stops it again.
        startViewObserver(view)
    }

    fun untrackView() {
        GfpLogger.d(LOG_TAG, "untrackView")

        if (!isActive) {
            return
        }

        // The observer is stopped before UNTRACKED_VIEW is logged.
        stopViewObserver()
        saveStateLog("UNTRACKED_VIEW")
    }
}
