/*
 * Base class for banner ad adapters that turns provider events into state logs, event-reporter
 * calls and BannerAdapterListener callbacks. requestAd stores the listener and the options from
 * the mutable param, then starts the base-class request flow; preRequestAd rejects a missing
 * listener or missing options. Each event method acts only while isActive() is true, and is
 * otherwise reduced to a debug log. A successful load needs a view from getAdView, which goes to
 * the view observer. The base callbacks onImpress1px and onActiveView lead to rendered and
 * viewable impressions. adError chooses between load error and start error from the current major
 * status.
 */
package com.naver.gfpsdk.provider

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.BannerViewLayoutType
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpBannerAdOptions
import com.naver.gfpsdk.GfpBannerAdSize
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.HostParam
import com.naver.gfpsdk.internal.EventReporter
import com.naver.gfpsdk.internal.EventReporterQueries
import com.naver.gfpsdk.internal.GfpLogger
import com.naver.gfpsdk.internal.services.adcall.Ad
import com.naver.gfpsdk.internal.services.adcall.CreativeType
import com.naver.gfpsdk.internal.util.Validate

@Keep
abstract class GfpBannerAdAdapter(
    context: Context,
    adParam: AdParam,
    ad: Ad,
    eventReporter: EventReporter,
    extraParameters: Bundle
) : GfpAdAdapter(context, adParam, ad, eventReporter, extraParameters) {

    /**
     * Assigned by requestAd from the mutable param; preRequestAd rejects null.
     */
    @JvmField
    var bannerAdOptions: GfpBannerAdOptions? = null
    /**
     * Copied from bannerAdOptions.bannerViewLayoutType in requestAd.
     */
    @JvmField
    var layoutType: BannerViewLayoutType? = null
    /**
     * Copied from bannerAdOptions in requestAd; null when the options carry none.
     */
    @JvmField
    var hostParam: HostParam? = null

    /**
     * Null before requestAd and after destroy; getAdapterListener turns null into a stored no-op
     * listener.
     */
    @JvmField
    var adapterListener: BannerAdapterListener? = null

    /**
     * The attach callback only reports the attach event; the listener is not told.
     */
    override fun onAttached() {
        adAttached()
    }

    /**
     * The base checks run first, then the banner-specific ones; both the options and the listener
     * must already be assigned.
     */
    override fun preRequestAd() {
        super.preRequestAd()
        Validate.checkNotNull(bannerAdOptions, "Banner ad options is null.")
        Validate.checkNotNull(adapterListener, "Adapter listener is null.")
    }

    /**
     * Final, so the 1px rule cannot be overridden. When a subclass reports hasImpressionCallback()
     * as true, the 1px callback is ignored and the rendered impression is left to the subclass.
     */
    final override fun onImpress1px() {
        if (!hasImpressionCallback()) {
            adRenderedImpression()
        }
    }

    /**
     * The default false means the rendered impression is fired on the 1px callback.
     */
    open fun hasImpressionCallback() = false

    /**
     * A null result makes adLoaded report a no-fill error instead of a load.
     */
    abstract fun getAdView(): View?

    final override fun onActiveView() {
        // The viewable impression also sends onAdImpression to the listener.
        adViewableImpression()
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
     * The order matters: validate the view, save the states, start observing, report ack, then
     * notify the listener.
     */
    fun adLoaded() {
        GfpLogger.d(LOG_TAG, "adLoaded")

        if (isActive()) {
            val adView = getAdView()
            // LOADED has not been saved yet, so while the status is REQUESTED this no-fill error
            // takes the load-error branch of adError.
            if (adView == null) {
                adError(GfpError.invoke(GfpErrorType.LOAD_NO_FILL_ERROR, "GFP_NO_FILL", "Banner ad view is null."))
                return
            }
            // Both LOADED and RENDERED are saved together because a banner view arrives ready to
            // show. After this point either status sends adError down the start-error path.
            saveMajorStateLog("LOADED")
            saveMajorStateLog("RENDERED")

            startViewObserver(adView)

            // The ack impression carries NORMAL stat type, the ack time and the ad-call response
            // time. Bundle.getLong gives 0 when the "adcall_response_time" key is absent.
            eventReporter.fireAckImpEvent(
                EventReporterQueries(
                    CreativeType.BANNER,
                    getAdSize(),
                    null,
                    EventTrackingStatType.NORMAL,
                    getAckImpressionTimeMillis(),
                    extraParameters.getLong("adcall_response_time"),
                    null
                )
            )

            // The listener receives the same view that is being observed, plus the current size.
            getAdapterListener().onAdLoaded(this, adView, getAdSize())
        }
    }

    /**
     * Returns true when the event was reported and false when the adapter is inactive, so
     * overrides can tell whether anything happened.
     */
    open fun adRenderedImpression(): Boolean {
        GfpLogger.d(LOG_TAG, "adRenderedImpression")

        if (isActive()) {
            saveStateLog("OCCURRED_RENDERED_IMPRESSION")

            eventReporter.fireRenderedImpressionEvent(
                EventReporterQueries(
                    CreativeType.BANNER,
                    getAdSize(),
                    null,
                    null,
                    null,
                    null,
                    null
                )
            )

            return true
        }

        return false
    }

    /**
     * Like adRenderedImpression, but it also calls onAdImpression on the listener; returns false
     * when inactive.
     */
    open fun adViewableImpression(): Boolean {
        GfpLogger.d(LOG_TAG, "adViewableImpression")

        if (isActive()) {
            saveStateLog("OCCURRED_VIEWABLE_IMPRESSION")

            eventReporter.fireViewableImpressionEvent(
                EventReporterQueries(
                    CreativeType.BANNER,
                    getAdSize(),
                    null,
                    null,
                    null,
                    null,
                    null
                )
            )

            getAdapterListener().onAdImpression(this)

            return true
        }

        return false
    }

    /**
     * Logs MUTED, reports the mute event, then notifies the listener.
     */
    open fun adMuted() {
        GfpLogger.d(LOG_TAG, "adMuted")

        if (isActive()) {
            saveStateLog("MUTED")

            eventReporter.fireMutedEvent(
                EventReporterQueries(
                    CreativeType.BANNER,
                    getAdSize(),
                    null,
                    null,
                    null,
                    null,
                    null
                )
            )

            getAdapterListener().onAdMuted(this)
        }
    }

    /**
     * Reached through onAttached; it reports the event with no listener callback.
     */
    fun adAttached() {
        GfpLogger.d(LOG_TAG, "adAttached")

        if (isActive()) {
            saveStateLog("ATTACHED")

            eventReporter.fireAttachedEvent(
                EventReporterQueries(
                    CreativeType.BANNER,
                    getAdSize(),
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
     * Logs CLICKED, reports the click event with the current size, then notifies the listener.
     */
    fun adClicked() {
        GfpLogger.d(LOG_TAG, "adClicked")

        if (isActive()) {
            saveStateLog("CLICKED")

            eventReporter.fireClickEvent(
                EventReporterQueries(
                    CreativeType.BANNER,
                    getAdSize(),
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
     * The meta map is passed straight to the listener, with no state log and no event.
     */
    fun adMetaChanged(meta: Map<String, String>) {
        GfpLogger.d(LOG_TAG, "adMetaChanged")

        if (isActive()) {
            getAdapterListener().onAdMetaChanged(this, meta)
        }
    }

    /**
     * Only notifies the listener, using whatever getAdSize returns at the moment of the call.
     */
    fun adSizeChanged() {
        GfpLogger.d(LOG_TAG, "adSizeChanged")

        if (isActive()) {
            getAdapterListener().onAdSizeChanged(this, getAdSize())
        }
    }

    /**
     * Final, so every banner error goes through this status-based routing. The timeout action is
     * cancelled before any branch is taken.
     */
    final override fun adError(error: GfpError) {
        GfpLogger.e(LOG_TAG, "adError: code[%d] subCode[%s] message[%s]", error.errorCode, error.errorSubCode, error.errorMessage)

        timeoutAction.cancel()

        // LOADED or RENDERED means start error, and REQUESTED means load error. Any other status
        // gets only the log and the timeout cancel, with no event and no callback.
        when (getCurrentMajorStatus()) {
            "LOADED",
            "RENDERED" -> {
                // 로드한 광고를 렌더링 중이거나 렌더링 후 에러 발생, START_ERROR
                saveErrorStatusLog("OCCURRED_START_ERROR", error)
                // Error events carry no creative type or size; the elapsed time comes from
                // getStartErrorTimeMillis.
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
                // Same query shape as the start error, but timed with getLoadErrorTimeMillis.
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
     * Used in every event query and in the load and size-change callbacks.
     */
    abstract fun getAdSize(): GfpBannerAdSize

    /**
     * Every field is assigned before internalRequestAd runs. The !! on bannerAdOptions throws a
     * NullPointerException at this point when the param carries no options.
     */
    fun requestAd(param: BannerAdMutableParam, adapterListener: BannerAdapterListener) {
        this.adapterListener = adapterListener
        this.bannerAdOptions = param.bannerAdOptions
        this.layoutType = bannerAdOptions!!.bannerViewLayoutType
        // s2sClickHandler belongs to the base adapter; this call only forwards it from the param.
        this.s2sClickHandler = param.s2SClickHandler
        this.hostParam = bannerAdOptions?.hostParam

        internalRequestAd()
    }

    fun getAdapterListener(): BannerAdapterListener {
        // Creates the no-op listener once and stores it. Later calls before requestAd, or after
        // destroy, then return that same instance and drop the callbacks.
        return adapterListener ?: NoOpBannerAdapterListener().also { adapterListener = it }
    }

    /**
     * The listener is cleared after the base teardown; later callbacks go to a fresh no-op
     * listener.
     */
    override fun destroy() {
        super.destroy()

        adapterListener = null
    }

    companion object {
        private const val LOG_TAG = "GfpBannerAdAdapter"
    }
}
