/*
 * Base class for adapters whose single request can produce either a banner view or a native ad.
 * requestAd stores both option sets and the listener, then calls internalRequestAd; preRequestAd
 * requires all three. creativeType starts as UNKNOWN. Whichever adLoaded overload the subclass
 * calls sets it to BANNER or NATIVE, later logs and AdEventData reports carry it, and destroy
 * resets it. The banner path starts view observation at load time. The native path saves RENDERED
 * in startTrackingView, starts observing in trackViewSuccess and pauses in untrackView.
 */
package com.naver.gfpsdk.mediation

import android.content.Context
import android.os.Bundle
import android.view.View
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpBannerAdSize
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.internal.AdEventData
import com.naver.gfpsdk.internal.AdapterConfig
import com.naver.gfpsdk.internal.CreativeType
import options.BannerAdOptions
import options.NativeAdOptions2
import request.CombinedAdRequestOptions
import request.EventReporter
import logging.Logger
import util.Preconditions

abstract class GfpCombinedAdAdapter(
    context: Context,
    adParam: AdParam,
    adapterConfig: AdapterConfig,
    eventReporter: EventReporter,
    initInfo: Bundle
) : GfpAdAdapter(context, adParam, adapterConfig, eventReporter, initInfo) {

    @JvmField
    protected var bannerAdOptions: BannerAdOptions? = null
    @JvmField
    protected var nativeAdOptions: NativeAdOptions2? = null
    /**
     * Events reported before either adLoaded overload runs carry UNKNOWN, for example an attach
     * that happens before load.
     */
    var creativeType: CreativeType = CreativeType.UNKNOWN

    /**
     * preRequestAd checks this raw field, while the event hooks go through combinedListener.
     */
    @JvmField
    protected var adapterListener: CombinedAdapterListener? = null

    /**
     * 리스너가 없으면 아무 동작도 하지 않는 리스너를 사용
     */
    val combinedListener: CombinedAdapterListener
        get() {
            // This stores a listener that does nothing when none is set, so hooks fired after
            // destroy do nothing instead of throwing.
            if (adapterListener == null) {
                adapterListener = object : CombinedAdapterListener {
                    override fun onAdLoaded(
                        adapter: GfpCombinedAdAdapter,
                        bannerAdView: View,
                        bannerAdSize: GfpBannerAdSize?
                    ) {}
                    override fun onAdLoaded(adapter: GfpCombinedAdAdapter, api: NativeNormalApi) {}
                    override fun onLoadError(adapter: GfpCombinedAdAdapter, error: GfpError) {}
                    override fun onStartError(adapter: GfpCombinedAdAdapter, error: GfpError) {}
                    override fun onAdImpression(adapter: GfpCombinedAdAdapter) {}
                    override fun onAdClicked(adapter: GfpCombinedAdAdapter) {}
                }
            }
            return adapterListener!!
        }

    /**
     * Only the banner load path needs this view; on the native path, events still include whatever
     * bannerAdSize returns.
     */
    abstract val bannerAdView: View?
    abstract val bannerAdSize: GfpBannerAdSize?

    override fun onAttached() {
        adAttached()
    }

    /**
     * This is final, so every viewable callback goes through the isActive check in
     * adViewableImpression.
     */
    final override fun onActiveView() {
        adViewableImpression()
    }

    /**
     * Both option sets are required even though only one creative type is loaded.
     */
    override fun preRequestAd() {
        super.preRequestAd()
        Preconditions.checkNotNull(bannerAdOptions, "Banner ad options is null.")
        Preconditions.checkNotNull(nativeAdOptions, "Native ad options is null.")
        Preconditions.checkNotNull(adapterListener, "Adapter listener is null.")
    }

    /**
     * creativeType is reset here, so a reused adapter starts again from UNKNOWN.
     */
    override fun destroy() {
        super.destroy()
        adapterListener = null
        creativeType = CreativeType.UNKNOWN
    }

    /**
     * Unlike the banner adapter, this does not reset creativeType, hostParam or layoutType; it
     * only clears clickHandler before the request.
     */
    fun requestAd(
        combinedAdRequestOptions: CombinedAdRequestOptions,
        combinedAdapterListener: CombinedAdapterListener
    ) {
        bannerAdOptions = combinedAdRequestOptions.bannerAdOptions
        nativeAdOptions = combinedAdRequestOptions.nativeAdOptions

        clickHandler = null

        adapterListener = combinedAdapterListener
        internalRequestAd()
    }

    /**
     * 광고가 attach 되었다면 호출
     */
    fun adAttached() {
        Logger.log(tag, createEventLogMessage("adAttached[$creativeType]"))
        if (!isActive) {
            return
        }

        saveStateLog("ATTACHED")
        eventReporter.reportAttached(
            AdEventData(creativeType, bannerAdSize, null, null, null, null, null, null, null)
        )
    }

    /**
     * 광고 클릭시 호출
     */
    final override fun adClicked() {
        Logger.log(tag, createEventLogMessage("adClicked[$creativeType]"))
        if (!isActive) {
            return
        }

        super.adClicked()

        saveStateLog("CLICKED")
        eventReporter.reportClicked(
            AdEventData(creativeType, bannerAdSize, null, null, null, null, null, null, null)
        )
        combinedListener.onAdClicked(this)
    }

    /**
     * 배너 광고 게재시 호출
     */
    fun adLoaded() {
        Logger.log(tag, createEventLogMessage("adLoaded[Banner]"))
        if (!isActive) {
            return
        }

        // The type is set before the null check, so a no-fill error caused by a missing view still
        // leaves creativeType as BANNER.
        creativeType = CreativeType.BANNER

        if (bannerAdView == null) {
            adError(GfpError.create(GfpErrorType.LOAD_NO_FILL_ERROR, "GFP_NO_FILL", "Banner ad view is null."))
            return
        }

        saveMajorStateLog("LOADED")
        saveMajorStateLog("RENDERED")

        // On the banner path, observation starts at load; native ads wait for trackViewSuccess.
        startViewObserver(bannerAdView)

        eventReporter.reportLoaded(
            AdEventData(
                creativeType,
                bannerAdSize,
                null,
                EventTrackingStatType.NORMAL,
                ackImpressionTimeMillis,
                extraParameters.getLong("adcall_response_time"),
                null,
                null,
                null
            )
        )
        // bannerAdView is read again from the abstract property, so the assertion relies on it
        // still returning the view checked above.
        combinedListener.onAdLoaded(this, bannerAdView!!, bannerAdSize)
    }

    /**
     * 네이티브 광고 게재시 호출
     */
    fun adLoaded(api: NativeNormalApi) {
        Logger.log(tag, createEventLogMessage("adLoaded[$creativeType]"))
        if (!isActive) {
            return
        }

        // A native load saves only LOADED, reports no size and starts no observer; RENDERED and
        // observation come through the view-tracking hooks.
        creativeType = CreativeType.NATIVE
        saveMajorStateLog("LOADED")

        eventReporter.reportLoaded(
            AdEventData(
                creativeType,
                null,
                null,
                EventTrackingStatType.NORMAL,
                ackImpressionTimeMillis,
                extraParameters.getLong("adcall_response_time"),
                null,
                null,
                null
            )
        )
        combinedListener.onAdLoaded(this, api)
    }

    /**
     * 광고 viewable impression 발생시 호출
     */
    open fun adViewableImpression() {
        // Unlike the banner version this returns nothing, so overrides cannot tell whether the
        // impression was reported.
        Logger.log(tag, createEventLogMessage("adViewableImpression[$creativeType]"))
        if (!isActive) {
            return
        }

        saveStateLog("OCCURRED_VIEWABLE_IMPRESSION")
        eventReporter.reportViewableImpression(
            AdEventData(creativeType, bannerAdSize, null, null, null, null, null, null, null)
        )
        combinedListener.onAdImpression(this)
    }

    /**
     * display api는 1px Impression 수행한 경우 호출
     */
    fun adRenderedImpression() {
        // This class does not override onImpress1px, so rendered impressions are reported only
        // when a subclass calls this method.
        Logger.log(tag, createEventLogMessage("adRenderedImpression[$creativeType]"))
        if (!isActive) {
            return
        }

        saveStateLog("OCCURRED_RENDERED_IMPRESSION")
        eventReporter.reportRenderedImpression(
            AdEventData(creativeType, bannerAdSize, null, null, null, null, null, null, null)
        )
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
     * 광고 초기화, 광고 로드 오류시 호출
     */
    override fun adStartError(error: GfpError) {
        // There is no isActive check here. The report carries only the error, startErrorTimeMillis
        // and the response time, which is 0 when the key is absent.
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
        combinedListener.onStartError(this, error)
    }

    /**
     * 광고 로드 오류시 호출
     */
    override fun adLoadError(error: GfpError) {
        // This mirrors adStartError, using loadErrorTimeMillis and onLoadError.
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
        combinedListener.onLoadError(this, error)
    }

    /**
     * 뷰 트래킹 시작시 호출
     */
    fun startTrackingView() {
        Logger.log(tag, createEventLogMessage("startTrackingView[$creativeType]"))
        if (!isActive) {
            return
        }

        // For native ads, this is where RENDERED is recorded; the banner path saves it in
        // adLoaded.
        saveMajorStateLog("RENDERED")
    }

    /**
     * 뷰 트래킹 성공시 호출
     */
    fun trackViewSuccess(bannerAdView: View) {
        Logger.log(tag, createEventLogMessage("trackViewSuccess[$creativeType]"))
        if (!isActive) {
            return
        }

        saveStateLog("TRACKED_VIEW")
        // The parameter hides the bannerAdView property, so the observer watches whatever view the
        // subclass passes in.
        startViewObserver(bannerAdView)
    }

    /**
     * 뷰 트래킹 해제시 호출
     */
    fun untrackView() {
        Logger.log(tag, createEventLogMessage("untrackView[$creativeType]"))
        if (!isActive) {
            return
        }

        // Observation is paused rather than stopped, and a later trackViewSuccess starts it again.
        pauseViewObserver()
        saveStateLog("UNTRACKED_VIEW")
    }

    companion object {
        /**
         * This tag is used for every log line from this class.
         */
        const val tag = "GfpCombinedAdAdapter"
    }
}
