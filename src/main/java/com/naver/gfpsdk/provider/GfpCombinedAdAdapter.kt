/*
 * Base class for adapters whose single request can end in either a banner view or a native ad.
 * creativeType starts as UNKNOWN and becomes BANNER or NATIVE in whichever adLoaded overload the
 * subclass calls. Every later event query carries that type. The banner path saves LOADED and
 * RENDERED and starts observing the view at once. The native path saves only LOADED:
 * startTrackingView adds RENDERED, while trackViewSuccess and untrackView start and stop
 * observation of the view they are given. Each event method acts only while isActive() is true,
 * and adError routes to load error or start error by major status.
 */
package com.naver.gfpsdk.provider

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpBannerAdOptions
import com.naver.gfpsdk.GfpBannerAdSize
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.GfpNativeAdOptions
import com.naver.gfpsdk.internal.EventReporter
import com.naver.gfpsdk.internal.EventReporterQueries
import com.naver.gfpsdk.internal.GfpLogger
import com.naver.gfpsdk.internal.services.adcall.Ad
import com.naver.gfpsdk.internal.services.adcall.CreativeType
import com.naver.gfpsdk.internal.util.Validate

/**
 * Subclasses supply getBannerAdView and getBannerAdSize.
 */
@Keep
abstract class GfpCombinedAdAdapter(
    context: Context,
    adParam: AdParam,
    ad: Ad,
    eventReporter: EventReporter,
    extraParameters: Bundle
) : GfpAdAdapter(context, adParam, ad, eventReporter, extraParameters) {

    /**
     * Assigned in requestAd; preRequestAd rejects null even when the ad turns out to be native.
     */
    @JvmField
    var bannerAdOptions: GfpBannerAdOptions? = null

    /**
     * Assigned in requestAd; preRequestAd rejects null even when the ad turns out to be a banner.
     */
    @JvmField
    var nativeAdOptions: GfpNativeAdOptions? = null

    /**
     * Null before requestAd and after destroy; getAdapterListener substitutes a stored no-op
     * listener.
     */
    @JvmField
    var adapterListener: CombinedAdapterListener? = null

    /**
     * Events fired before a load, such as an early attach, report UNKNOWN.
     */
    @JvmField
    var creativeType = CreativeType.UNKNOWN

    fun getCreativeType(): CreativeType {
        return creativeType
    }

    override fun onAttached() {
        adAttached()
    }

    /**
     * Unlike the banner-only adapter, this requires both the banner options and the native
     * options.
     */
    override fun preRequestAd() {
        super.preRequestAd()
        Validate.checkNotNull(bannerAdOptions, "Banner ad options is null.")
        Validate.checkNotNull(nativeAdOptions, "Native ad options is null.")
        Validate.checkNotNull(adapterListener, "Adapter listener is null.")
    }

    /**
     * Consulted only by the banner adLoaded; a null result becomes a no-fill error.
     */
    abstract fun getBannerAdView(): View?

    final override fun onActiveView() = adViewableImpression()

    /**
     * Saves RENDERED for a native ad whose view is being set up; the banner path already saved it
     * in adLoaded.
     */
    fun startTrackingView() {
        GfpLogger.d(LOG_TAG, "startTrackingView[%s]", creativeType)

        if (isActive()) {
            saveMajorStateLog("RENDERED")
        }
    }

    /**
     * Observing destView is what later drives onActiveView and the viewable impression for the
     * native path.
     */
    fun trackViewSuccess(destView: View) {
        GfpLogger.d(LOG_TAG, "trackViewSuccess[%s]", creativeType)

        if (isActive()) {
            saveStateLog("TRACKED_VIEW")

            startViewObserver(destView)
        }
    }

    /**
     * The observer is stopped before UNTRACKED_VIEW is logged; nothing happens while inactive.
     */
    fun untrackView() {
        GfpLogger.d(LOG_TAG, "untrackView[%s]", creativeType)

        if (isActive()) {
            stopViewObserver()

            saveStateLog("UNTRACKED_VIEW")
        }
    }

    /**
     * Unlike the banner-only version, this returns nothing; it reports the event, then calls
     * onAdImpression.
     */
    open fun adViewableImpression() {
        GfpLogger.d(LOG_TAG, "adViewableImpression[%s]", creativeType)

        if (isActive()) {
            saveStateLog("OCCURRED_VIEWABLE_IMPRESSION")

            eventReporter.fireViewableImpressionEvent(
                EventReporterQueries(
                    creativeType,
                    getBannerAdSize(),
                    null,
                    null,
                    null,
                    null,
                    null
                )
            )

            getAdapterListener().onAdImpression(this)
        }
    }

    /**
     * Reached through onAttached; it reports the event with the current creativeType and no
     * listener callback.
     */
    fun adAttached() {
        GfpLogger.d(LOG_TAG, "adAttached[%s]", creativeType)

        if (isActive()) {
            saveStateLog("ATTACHED")

            eventReporter.fireAttachedEvent(
                EventReporterQueries(
                    creativeType,
                    getBannerAdSize(),
                    null,
                    null,
                    null,
                    null,
                    null
                )
            )
        }
    }

    /**
     * Only writes a state log; no event is reported and the listener is not called.
     */
    fun adRequested() {
        GfpLogger.d(LOG_TAG, "adRequested")

        if (isActive()) {
            saveStateLog("REQUESTED_TO_PROVIDER")
        }
    }

    /**
     * Banner branch of the load. The order is: set the type, check the view, save the states,
     * start observing, report ack, then notify.
     */
    fun adLoaded() {
        GfpLogger.d(LOG_TAG, "adLoaded[Banner]")

        if (isActive()) {
            // Set before the view check, so creativeType stays BANNER even when the view is null
            // and a no-fill error follows.
            creativeType = CreativeType.BANNER

            val bannerAdView = getBannerAdView()
            if (bannerAdView == null) {
                // LOADED is not saved yet, so while the status is REQUESTED this takes the
                // load-error branch.
                adError(GfpError.invoke(GfpErrorType.LOAD_NO_FILL_ERROR, "GFP_NO_FILL", "Banner ad view is null."))
                return
            }

            // Both states are saved together because a banner view is ready to show on arrival.
            saveMajorStateLog("LOADED")
            saveMajorStateLog("RENDERED")
            startViewObserver(bannerAdView)

            // Bundle.getLong gives 0 when "adcall_response_time" is absent.
            eventReporter.fireAckImpEvent(
                EventReporterQueries(
                    creativeType,
                    getBannerAdSize(),
                    null,
                    EventTrackingStatType.NORMAL,
                    getAckImpressionTimeMillis(),
                    extraParameters.getLong("adcall_response_time"),
                    null
                )
            )

            // The listener gets the same view that is being observed.
            getAdapterListener().onAdLoaded(this, bannerAdView, getBannerAdSize())
        }
    }

    /**
     * Native branch of the load. No view exists yet, so nothing is observed until
     * trackViewSuccess.
     */
    fun adLoaded(api: NativeNormalApi) {
        GfpLogger.d(LOG_TAG, "adLoaded[Native]")

        if (isActive()) {
            // 광고 로드된 시점에서 creativeType 결정
            creativeType = CreativeType.NATIVE

            // Only LOADED is saved here; an error before startTrackingView still takes the
            // start-error path because LOADED already routes there.
            saveMajorStateLog("LOADED")
            // The size is null, since a native ad has no banner size.
            eventReporter.fireAckImpEvent(
                EventReporterQueries(
                    creativeType,
                    null,
                    null,
                    EventTrackingStatType.NORMAL,
                    getAckImpressionTimeMillis(),
                    extraParameters.getLong("adcall_response_time"),
                    null
                )
            )
            // The native API object is handed to the listener as is.
            getAdapterListener().onAdLoaded(this, api)
        }
    }

    /**
     * Reports the rendered impression with no listener callback; for a native ad the size comes
     * from getBannerAdSize, which may be null.
     */
    fun adRenderedImpression() {
        GfpLogger.d(LOG_TAG, "adRenderedImpression[%s]", creativeType)

        if (isActive()) {
            saveStateLog("OCCURRED_RENDERED_IMPRESSION")

            eventReporter.fireRenderedImpressionEvent(
                EventReporterQueries(
                    creativeType,
                    getBannerAdSize(),
                    null,
                    null,
                    null,
                    null,
                    null
                )
            )
        }
    }

    /**
     * Logs CLICKED, reports the click event, then notifies the listener.
     */
    fun adClicked() {
        GfpLogger.d(LOG_TAG, "adClicked[%s]", creativeType)

        if (isActive()) {
            saveStateLog("CLICKED")

            eventReporter.fireClickEvent(
                EventReporterQueries(
                    creativeType,
                    getBannerAdSize(),
                    null,
                    null,
                    null,
                    null,
                    null
                )
            )

            getAdapterListener().onAdClicked(this)
        }
    }

    /**
     * Same routing as the banner-only adapter. The timeout action is cancelled before branching.
     */
    final override fun adError(error: GfpError) {
        GfpLogger.e(LOG_TAG, "adError: code[%d] subCode[%s] message[%s]", error.errorCode, error.errorSubCode, error.errorMessage)
        timeoutAction.cancel()

        // LOADED or RENDERED means start error, and REQUESTED means load error. Any other status
        // gets only the log and the timeout cancel.
        when (getCurrentMajorStatus()) {
            "LOADED",
            "RENDERED" -> {
                // 로드한 광고를 렌더링 중이거나 렌더링 후 에러 발생, START_ERROR
                saveErrorStatusLog("OCCURRED_START_ERROR", error)
                eventReporter.fireStartErrorEvent(
                    EventReporterQueries(
                        null,
                        null,
                        error,
                        null,
                        getStartErrorTimeMillis(),
                        extraParameters.getLong("adcall_response_time"),
                        null
                    )
                )

                getAdapterListener().onStartError(this, error)
            }
            "REQUESTED" -> {
                // 로드 요청 중 에러 발생. LOAD_ERROR
                saveErrorStatusLog("OCCURRED_LOAD_ERROR", error)
                eventReporter.fireLoadErrorEvent(
                    EventReporterQueries(
                        null,
                        null,
                        error,
                        null,
                        getLoadErrorTimeMillis(),
                        extraParameters.getLong("adcall_response_time"),
                        null
                    )
                )

                getAdapterListener().onLoadError(this, error)
            }
        }
    }

    /**
     * Nullable because a native ad has no banner size; the value is passed into every banner-sized
     * event query.
     */
    abstract fun getBannerAdSize(): GfpBannerAdSize?

    fun requestAd(adParam: UnifiedAdMutableParam, adapterListener: CombinedAdapterListener) {
        // The options and the click handler are taken from the param, then the listener is
        // assigned, and only then does the request start.
        this.bannerAdOptions = adParam.bannerAdOptions
        this.nativeAdOptions = adParam.nativeAdOptions
        this.s2sClickHandler = adParam.s2SClickHandler

        this.adapterListener = adapterListener

        // Starts the base-class request flow with all fields in place.
        internalRequestAd()
    }

    /**
     * After base teardown, the listener is cleared and creativeType returns to UNKNOWN.
     */
    override fun destroy() {
        super.destroy()

        adapterListener = null
        creativeType = CreativeType.UNKNOWN
    }

    fun getAdapterListener(): CombinedAdapterListener {
        // Creates the no-op listener once and stores it, so callbacks with no real listener are
        // dropped rather than failing.
        return adapterListener ?: NoOpCombinedAdapterListener().also { adapterListener = it }
    }

    companion object {
        private const val LOG_TAG = "GfpCombinedAdAdapter"
    }
}
