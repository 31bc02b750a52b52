/*
 * Adapts an AppLovin banner to the GFP banner adapter flow. preRequestAd must run first: it reads
 * the zone ID, SDK key and banner size from the ad config and pushes privacy settings. doRequestAd
 * then initializes the AppLovin SDK and, on success, builds an AppLovinAdView wired to one inner
 * listener and starts a load. The listener turns AppLovin load, display, click and failure
 * callbacks into the base class's adLoaded, adRenderedImpression, adClicked and adError calls, and
 * records the served size for getAdSize. destroy tears down the view and clears the size.
 */
package com.naver.gfpsdk.mediation

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import util.Preconditions
import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewDisplayErrorCode
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdClickListener
import com.applovin.sdk.AppLovinAdDisplayListener
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinAdSize
import com.applovin.sdk.AppLovinSdkUtils
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpBannerAdSize
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.internal.AdapterConfig
import com.naver.gfpsdk.internal.CreativeType
import com.naver.gfpsdk.internal.RenderType
import logging.Logger
import core.EventReporter
import core.InitializationListener

@Provider(
    creativeType = CreativeType.BANNER,
    renderType = RenderType.APPLOVIN
)
class AppLovinBannerAdapter(
    context: Context,
    adParam: AdParam,
    ad: AdapterConfig,
    eventReporter: EventReporter,
    extraParameter: Bundle
) : GfpBannerAdAdapter(context, adParam, ad, eventReporter, extraParameter) {
    /**
     * Null until SDK initialization succeeds, and null again after destroy; getAdView returns it
     * as it stands.
     */
    internal var adView: AppLovinAdView? = null
    /**
     * Set only when a received ad reports a size, so it can stay null even after adLoaded.
     */
    internal var gfpAdSize: GfpBannerAdSize? = null

    /**
     * These lateinit fields are filled in preRequestAd; reading them in doRequestAd before that
     * throws UninitializedPropertyAccessException.
     */
    internal lateinit var zoneId: String
    internal lateinit var sdkKey: String
    internal lateinit var bannerSize: AppLovinAdSize

    override fun preRequestAd() {
        super.preRequestAd()
        zoneId = AppLovinUtils.getZoneID(adInfo.params)
        sdkKey = AppLovinUtils.getSdkKey(adInfo.params)
        bannerSize = AppLovinUtils.getBannerSize(adInfo.sizes)
        // Pushed on every request; the config manager forwards only values that changed since its
        // previous call.
        AppLovinConfigManager.setGlobalPrivacyPolicy(context)
    }

    override fun doRequestAd() {
        AppLovinInitializer.initialize(
            context,
            sdkKey = sdkKey,
            object : InitializationListener {
                override fun onSuccess() {
                    // The init callback can arrive after the adapter has stopped being active, so
                    // it returns without creating a view.
                    if (!isActive()) {
                        Logger.error(logTag, "Not activated but calling request is success")
                        return
                    }

                    // The initializer stores its SDK instance before notifying success, and its
                    // reset() clears it, so this check guards a reset in between.
                    val maxSdk = Preconditions.checkNotNull(AppLovinInitializer.maxSdk, "MAX SDK is missing")
                    AppLovinConfigManager.setVideoMuted(maxSdk)

                    val adListener = AppLovinBannerListener()

                    // A single listener instance serves all four AppLovin listener roles.
                    adView = AppLovinAdView(bannerSize, zoneId, context)
                        .apply {
                            setAdLoadListener(adListener)
                            setAdDisplayListener(adListener)
                            setAdClickListener(adListener)
                            setAdViewEventListener(adListener)
                            // The first configured size is converted from dp to px, e.g. 320x50 dp
                            // at density 2.0 gives 640x100 px; with no sizes the view keeps its
                            // default layout params.
                            adInfo.sizes
                                .firstOrNull()
                                ?.let {
                                    layoutParams = ViewGroup.LayoutParams(
                                        AppLovinSdkUtils.dpToPx(context, it.width),
                                        AppLovinSdkUtils.dpToPx(context, it.height)
                                    )
                                }

                            // The load starts only after every listener is attached, so no
                            // callback from it is missed.
                            loadNextAd()
                        }
                    // Reported as soon as the load starts, not when it finishes.
                    adRequested()
                }

                override fun onFailure(error: Throwable) {
                    // An SDK init failure is reported as a load error with the third-party init
                    // subtype.
                    adError(
                        GfpError(
                            errorType = GfpErrorType.LOAD_ERROR,
                            errorSubType = "GFP_THIRD_PARTY_INIT_ERROR",
                            errorMessage = AppLovinInitializer.getErrorMessage(error),
                            eventTrackingStatType = EventTrackingStatType.ERROR
                        )
                    )
                }
            }
        )
    }

    override fun getAdSize(): GfpBannerAdSize? = gfpAdSize

    override fun getAdView(): View? = adView

    override fun destroy() {
        super.destroy()

        adView?.destroy()
        adView = null
        gfpAdSize = null
    }

    /**
     * True because adDisplayed reports the rendered impression itself.
     */
    override fun hasImpressionCallback(): Boolean = true

    inner class AppLovinBannerListener : AppLovinAdDisplayListener, AppLovinAdLoadListener,
        AppLovinAdClickListener, AppLovinAdViewEventListener {

        override fun adDisplayed(ad: AppLovinAd?) {
            adRenderedImpression()
        }

        override fun adHidden(ad: AppLovinAd?) {
            Logger.debug(logTag, "adHidden [ZoneId] ${ad?.zoneId}")
        }

        override fun adClicked(ad: AppLovinAd?) {
            this@AppLovinBannerAdapter.adClicked()
        }

        /**
         * adLoaded is called even if the ad or its size is null, in which case gfpAdSize keeps its
         * previous value.
         */
        override fun adReceived(ad: AppLovinAd?) {
            ad?.let {
                it.size?.let { adSizeValue ->
                    gfpAdSize = GfpBannerAdSize(adSizeValue.width, adSizeValue.height)
                    Logger.info(
                        logTag,
                        "set banner size [ZoneId] ${ad.zoneId} (w: ${adSizeValue.width}, h: ${adSizeValue.height})"
                    )
                }
            }
            adLoaded()
        }

        /**
         * Every load failure code is reported as no-fill, with the code as subtype and the stat
         * type chosen from that code.
         */
        override fun failedToReceiveAd(errorCode: Int) {
            adError(
                GfpError(
                    errorType = GfpErrorType.LOAD_NO_FILL_ERROR,
                    errorSubType = errorCode.toString(),
                    eventTrackingStatType = AppLovinUtils.getEventTrackingStatType(errorCode)
                )
            )
        }

        override fun adClosedFullscreen(ad: AppLovinAd?, adView: AppLovinAdView?) {
            Logger.debug(logTag, "adClosedFullscreen [ZoneId] ${ad?.zoneId}")
        }

        override fun adLeftApplication(ad: AppLovinAd?, adView: AppLovinAdView?) {
            Logger.debug(logTag, "adLeftApplication [ZoneId] ${ad?.zoneId}")
        }

        override fun adOpenedFullscreen(ad: AppLovinAd?, adView: AppLovinAdView?) {
            Logger.debug(logTag, "adOpenedFullscreen [ZoneId] ${ad?.zoneId}")
        }

        override fun adFailedToDisplay(
            ad: AppLovinAd?,
            adView: AppLovinAdView?,
            errorCode: AppLovinAdViewDisplayErrorCode?
        ) {
            // Display failures are also reported as no-fill; the message carries the zone ID and
            // the error code name, printed as "null" when no code is given.
            adError(
                GfpError(
                    errorType = GfpErrorType.LOAD_NO_FILL_ERROR,
                    errorSubType = "GFP_INTERNAL_ERROR",
                    errorMessage = "[ZoneId] $zoneId [CD] ${errorCode?.name}",
                    eventTrackingStatType = EventTrackingStatType.ERROR
                )
            )
        }
    }

    companion object {
        /**
         * Shared by the adapter and its inner listener.
         */
        private val logTag: String = AppLovinBannerAdapter::class.java.simpleName
    }
}
