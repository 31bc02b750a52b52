/*
 * Base class for banner mediation adapters. requestAd stores the request's options and listener,
 * clears clickHandler and hostParam, and then calls internalRequestAd; preRequestAd requires the
 * options and listener to be set. Subclasses supply adView and adSize and call the adXxx hooks.
 * Most hooks log, return early when isActive is false, save a state log, send an AdEventData
 * tagged BANNER through eventReporter and then notify the listener. The view callbacks onAttached,
 * onActiveView and onImpress1px lead into these same hooks. destroy clears the listener, and
 * adapterListener then substitutes a listener that does nothing.
 */
package com.naver.gfpsdk.mediation

import android.content.Context
import android.os.Bundle
import android.view.View
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.BannerViewLayoutType
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpBannerAdSize
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.HostParam
import com.naver.gfpsdk.internal.AdEventData
import com.naver.gfpsdk.internal.AdapterConfig
import com.naver.gfpsdk.internal.CreativeType
import com.naver.gfpsdk.internal.EventType
import options.BannerAdOptions
import options.UserShowInterestListener
import request.BannerAdRequestOptions
import request.EventReporter
import logging.Logger
import util.Preconditions

abstract class GfpBannerAdAdapter(
    context: Context,
    adParam: AdParam,
    adapterConfig: AdapterConfig,
    eventReporter: EventReporter,
    initInfo: Bundle
) : GfpAdAdapter(context, adParam, adapterConfig, eventReporter, initInfo) {

    /**
     * Set by requestAd from the request options; preRequestAd fails if it is still null.
     */
    @JvmField
    protected var bannerAdOptions: BannerAdOptions? = null
    @JvmField
    protected var layoutType: BannerViewLayoutType? = null
    @JvmField
    protected var hostParam: HostParam? = null

    @JvmField
    protected var userShowInterestListener: UserShowInterestListener? = null
    /**
     * Public and nullable: requestAd assigns it and destroy clears it. Event hooks go through
     * adapterListener instead, so they never see null here.
     */
    @JvmField
    var bannerAdapterListener: BannerAdapterListener? = null

    /**
     * Supplied by the subclass and read at load time; adLoaded treats a null view as a no-fill.
     */
    abstract val adView: View?
    abstract val adSize: GfpBannerAdSize?

    override fun onAttached() {
        adAttached()
    }

    /**
     * This is final, so every viewable callback goes through adViewableImpression and its isActive
     * guard.
     */
    final override fun onActiveView() {
        adViewableImpression()
    }

    /**
     * When a subclass returns true from hasImpressionCallback, the 1px callback reports nothing.
     * The rendered impression is then recorded only if adRenderedImpression is called some other
     * way.
     */
    final override fun onImpress1px() {
        if (!hasImpressionCallback()) {
            adRenderedImpression()
        }
    }

    open fun hasImpressionCallback() = false

    /**
     * This returns null here, whatever userShowInterestListener holds; subclasses may override it.
     */
    override fun getUserShowInterestListener(): UserShowInterestListener? = null

    /**
     * The base checks run first. These checks then throw through Preconditions when requestAd has
     * not supplied options or a listener.
     */
    override fun preRequestAd() {
        super.preRequestAd()
        Preconditions.checkNotNull(bannerAdOptions, "Banner ad options is null.")
        Preconditions.checkNotNull(bannerAdapterListener, "Adapter listener is null.")
    }

    override fun destroy() {
        super.destroy()
        bannerAdapterListener = null
    }

    /**
     * All fields are assigned before internalRequestAd runs, so any load it starts sees this
     * request's options and listener.
     */
    fun requestAd(
        bannerAdRequestOptions: BannerAdRequestOptions,
        bannerAdapterListener: BannerAdapterListener
    ) {
        this.bannerAdapterListener = bannerAdapterListener
        bannerAdOptions = bannerAdRequestOptions.bannerAdOptions

        // This per-request state is reset so that values from an earlier request do not carry
        // over.
        clickHandler = null
        layoutType = bannerAdRequestOptions.bannerAdOptions.layoutType
        hostParam = null
        activateObservingOnBackground = bannerAdRequestOptions.bannerAdOptions.activateObservingOnBackground
        internalRequestAd()
    }

    /**
     * 리스너가 없으면 아무 동작도 하지 않는 리스너를 사용
     */
    val adapterListener: BannerAdapterListener
        get() {
            // If the listener is missing, a listener that does nothing is created and stored.
            // Hooks fired before requestAd or after destroy then do nothing instead of throwing,
            // and the stored listener stays until requestAd replaces it.
            if (bannerAdapterListener == null) {
                bannerAdapterListener = object : BannerAdapterListener {
                    override fun onAdLoaded(adapter: GfpBannerAdAdapter, adView: View, adSize: GfpBannerAdSize?) {}
                    override fun onAdSizeChanged(adapter: GfpBannerAdAdapter, adSize: GfpBannerAdSize?) {}
                    override fun onLoadError(adapter: GfpBannerAdAdapter, error: GfpError) {}
                    override fun onStartError(adapter: GfpBannerAdAdapter, error: GfpError) {}
                    override fun onAdImpression(adapter: GfpBannerAdAdapter) {}
                    override fun onAdClicked(adapter: GfpBannerAdAdapter) {}
                    override fun onAdMuted(adapter: GfpBannerAdAdapter) {}
                    override fun onAdMetaChanged(adapter: GfpBannerAdAdapter, meta: Map<String, String>) {}
                }
            }
            return bannerAdapterListener!!
        }

    /**
     * 광고가 attach 되었다면 호출
     */
    fun adAttached() {
        Logger.log(tag, createEventLogMessage("adAttached"))
        // Inactive adapters do no reporting; only the log line above is written.
        if (!isActive) {
            return
        }

        saveStateLog("ATTACHED")
        eventReporter.reportAttached(
            AdEventData(CreativeType.BANNER, adSize, null, null, null, null, null, null, null)
        )
    }

    /**
     * 광고 클릭시 호출
     */
    final override fun adClicked() {
        Logger.log(tag, createEventLogMessage("adClicked"))
        if (!isActive) {
            return
        }

        super.adClicked()

        saveStateLog("CLICKED")
        eventReporter.reportClicked(
            AdEventData(CreativeType.BANNER, adSize, null, null, null, null, null, null, null)
        )
        adapterListener.onAdClicked(this)
    }

    /**
     * 광고 로드가 성공된 경우 호출
     */
    fun adLoaded() {
        Logger.log(tag, createEventLogMessage("adLoaded"))
        if (!isActive) {
            return
        }

        // A null view becomes a LOAD_NO_FILL_ERROR through adError. No LOADED state is saved, no
        // observer starts and onAdLoaded is not called.
        if (adView == null) {
            adError(GfpError.create(GfpErrorType.LOAD_NO_FILL_ERROR, "GFP_NO_FILL", "Banner ad view is null."))
            return
        }

        // Both states are saved at load, because a banner's view exists once it loads. The
        // combined adapter's native path instead saves RENDERED later, in startTrackingView.
        saveMajorStateLog("LOADED")
        saveMajorStateLog("RENDERED")

        startViewObserver(adView)

        // Bundle.getLong returns 0 when "adcall_response_time" is absent, so the report then
        // carries 0.
        eventReporter.reportLoaded(
            AdEventData(
                CreativeType.BANNER,
                adSize,
                null,
                EventTrackingStatType.NORMAL,
                ackImpressionTimeMillis,
                extraParameters.getLong("adcall_response_time"),
                null,
                null,
                null
            )
        )
        // adView is an abstract property and is read again here, so the non-null assertion relies
        // on it still returning the view checked above.
        adapterListener.onAdLoaded(this, adView!!, adSize)
    }

    /**
     * 광고 viewable impression 발생시 호출
     */
    open fun adViewableImpression(): Boolean {
        Logger.log(tag, createEventLogMessage("adViewableImpression"))
        if (!isActive) {
            return false
        }

        saveStateLog("OCCURRED_VIEWABLE_IMPRESSION")
        eventReporter.reportViewableImpression(
            AdEventData(CreativeType.BANNER, adSize, null, null, null, null, null, null, null)
        )
        adapterListener.onAdImpression(this)
        return true
    }

    /**
     * display api는 1px Impression 수행한 경우 호출
     */
    open fun adRenderedImpression(): Boolean {
        Logger.log(tag, createEventLogMessage("adRenderedImpression"))
        if (!isActive) {
            return false
        }

        saveStateLog("OCCURRED_RENDERED_IMPRESSION")
        eventReporter.reportRenderedImpression(
            AdEventData(CreativeType.BANNER, adSize, null, null, null, null, null, null, null)
        )
        return true
    }

    /**
     * 광고 사이즈 변경시 호출
     */
    fun adSizeChanged() {
        // The size is added to the log even when the adapter is inactive; the listener is notified
        // only when it is active.
        Logger.log(tag, createEventLogMessage("adSizeChanged") + adSize)
        if (!isActive) {
            return
        }

        adapterListener.onAdSizeChanged(this, adSize)
    }

    /**
     * 광고 mute시 호출
     */
    open fun adMuted() {
        Logger.log(tag, createEventLogMessage("adMuted"))
        if (!isActive) {
            return
        }

        saveStateLog("MUTED")
        eventReporter.reportEvent(
            EventType.MUTED,
            AdEventData(CreativeType.BANNER, adSize, null, null, null, null, null, null, null).toQueries()
        )
        adapterListener.onAdMuted(this)
    }

    /**
     * 광고 요청시 호출
     */
    fun adRequested() {
        Logger.log(tag, createEventLogMessage("adRequested"))
        if (!isActive) {
            return
        }

        saveStateLog("REQUESTED_TO_PROVIDER")
    }

    /**
     * 광고 메타 변경시 호출
     */
    fun adMetaChanged(meta: Map<String, String>) {
        Logger.log(tag, createEventLogMessage("adMetaChanged") + meta)
        if (!isActive) {
            return
        }

        adapterListener.onAdMetaChanged(this, meta)
    }

    /**
     * 광고 초기화, 광고 로드 오류시 호출
     */
    override fun adStartError(error: GfpError) {
        // Unlike the event hooks, this method has no isActive check. The report has no creative
        // type or size, only the error, startErrorTimeMillis and the response time.
        eventReporter.reportStartError(
            AdEventData(
                null,
                null,
                error,
                null,
                startErrorTimeMillis,
                extraParameters.getLong("adcall_response_time"),
                null,
                null,
                null
            )
        )
        adapterListener.onStartError(this, error)
    }

    /**
     * 광고 로드 오류시 호출
     */
    override fun adLoadError(error: GfpError) {
        // This mirrors adStartError, but uses loadErrorTimeMillis and onLoadError.
        eventReporter.reportLoadError(
            AdEventData(
                null,
                null,
                error,
                null,
                loadErrorTimeMillis,
                extraParameters.getLong("adcall_response_time"),
                null,
                null,
                null
            )
        )
        adapterListener.onLoadError(this, error)
    }

    companion object {
        /**
         * This tag is used for every log line from this class.
         */
        const val tag = "GfpBannerAdAdapter"
    }
}
