/*
 * Loads and shows an AppLovin incentivized interstitial as a rewarded ad. preRequestAd reads the
 * zone ID and SDK key from the request info and applies the privacy settings. doRequestAd then
 * initializes the AppLovin SDK, and creates and preloads the interstitial only from the success
 * callback. One inner listener object turns every AppLovin callback into a base-adapter event, and
 * showAd hands that same object to show. loadedAd is what tells callers whether an ad is ready.
 */
package com.naver.gfpsdk.mediation

import android.app.Activity
import android.content.Context
import android.os.Bundle

import com.applovin.adview.AppLovinIncentivizedInterstitial
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdClickListener
import com.applovin.sdk.AppLovinAdDisplayListener
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinAdRewardListener
import com.applovin.sdk.AppLovinAdVideoPlaybackListener
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.internal.AdapterConfig
import com.naver.gfpsdk.internal.CreativeType
import com.naver.gfpsdk.internal.ProductType
import com.naver.gfpsdk.internal.RenderType

import model.AdNetworkType

import core.EventReporter
import core.InitializationListener

import logging.Logger as AdLogger

import validation.checkNotNull

@Provider(
    renderType = RenderType.APPLOVIN,
    productType = ProductType.REWARDED,
    creativeType = [CreativeType.BANNER, CreativeType.VIDEO, CreativeType.NATIVE]
)
internal class AppLovinRewardedAdapter(
    context: Context,
    adParam: AdParam,
    ad: AdapterConfig,
    eventReporter: EventReporter,
    extraParameter: Bundle
) : GfpRewardedAdAdapter(context, adParam, ad, eventReporter, extraParameter) {

    /**
     * NETWORK is passed to adCompleted whenever the ad is hidden.
     */
    companion object {
        private val TAG = AppLovinRewardedAdapter::class.java.simpleName
        private val NETWORK: AdNetworkType = AdNetworkType("APPLOVIN", 1)
    }

    /**
     * Both values are set in preRequestAd, which must run before doRequestAd reads them, or the
     * lateinit access throws.
     */
    internal lateinit var zoneId: String
    internal lateinit var appKey: String

    // App Lovin
    internal var rewardedAd: AppLovinIncentivizedInterstitial? = null
    /**
     * Only adReceived sets this, so isLoaded turns true only after a successful preload; destroy
     * clears it again.
     */
    internal var loadedAd: AppLovinAd? = null
    /**
     * One instance serves as the load, display, click, playback and reward listener, so callbacks
     * from both preload and show reach the same code.
     */
    internal var listener: AppLovinRewardedListener? = null

    override fun getExpirationDelay(): Long = GfpRewardedAdAdapter.INVALID_EXPIRE_TIME

    override fun isAdInvalidated(): Boolean = false

    /**
     * The base cleanup runs first, then both AppLovin references are dropped, so isLoaded returns
     * false and showAd returns false afterwards.
     */
    override fun destroy() {
        super.destroy()
        loadedAd = null
        rewardedAd = null
    }

    override fun isLoaded(): Boolean = loadedAd != null

    override fun doRequestAd() {
        // The interstitial is built only inside onInitialized, so an SDK instance exists before
        // create; an init failure goes to onError instead.
        AppLovinInitializer.initialize(context, appKey, object : InitializationListener {
            override fun onInitialized() {
                // The adapter may have been deactivated while initialization was pending, so
                // nothing is created and adRequested is not called.
                if (!isActive()) {
                    AdLogger.debug(TAG, "Not activated but calling request is success")
                    return
                }
                val appLovinSdk = AppLovinInitializer.getMaxSdk()
                checkNotNull(appLovinSdk, "MAX SDK is missing")

                AppLovinConfigManager.setVideoMuted(appLovinSdk)

                // A fresh listener is made before preload so that showAd later passes this same
                // object to show.
                listener = AppLovinRewardedListener()

                // Instantiate an AppLovinIncentivizedInterstitial object.
                rewardedAd = AppLovinIncentivizedInterstitial.create(zoneId, appLovinSdk).apply {
                    preload(listener)
                }
                // This is reported as soon as preload starts; the load result arrives later
                // through adReceived or failedToReceiveAd.
                adRequested()
            }

            // An init failure is reported as LOAD_ERROR, using the initializer's message for the
            // cause or the type's default message when that is null.
            override fun onError(cause: Throwable) {
                val errorType = GfpErrorType.LOAD_ERROR
                adError(
                    GfpError(
                        errorType,
                        "GFP_THIRD_PARTY_INIT_ERROR",
                        AppLovinInitializer.errorMessage(cause) ?: errorType.defaultErrorMessage,
                        EventTrackingStatType.ERROR
                    )
                )
            }
        })
    }

    override fun preRequestAd() {
        super.preRequestAd()
        // AppLovinUtils rejects a missing or empty zone ID or SDK key, so the request fails here
        // before any SDK work.
        zoneId = AppLovinUtils.getZoneID(adInfo.requestInfo)
        appKey = AppLovinUtils.getSdkKey(adInfo.requestInfo)

        // Set App Lovin Policy Protection
        AppLovinConfigManager.setGlobalPrivacyPolicy(context)
    }

    /**
     * Returns false when the base class refuses or rewardedAd is null (never requested, or
     * destroyed). Otherwise it calls show and returns true.
     */
    override fun showAd(activity: Activity): Boolean {
        if (!super.showAd(activity)) {
            return false
        }
        return rewardedAd?.run {
            // The single listener fills every callback slot of show.
            show(activity, listener, listener, listener, listener)
            true
        } ?: false
    }

    inner class AppLovinRewardedListener :
        AppLovinAdDisplayListener,
        AppLovinAdLoadListener,
        AppLovinAdClickListener,
        AppLovinAdVideoPlaybackListener,
        AppLovinAdRewardListener
    {
        override fun adReceived(ad: AppLovinAd?) {
            loadedAd = ad
            adLoaded()
        }

        // Every load failure is reported as no-fill, with the code as text; the stat type comes
        // from the code, e.g. 204 gives NO_FILL.
        override fun failedToReceiveAd(errorCode: Int) {
            val errorType = GfpErrorType.LOAD_NO_FILL_ERROR
            adError(
                GfpError(
                    errorType,
                    errorCode.toString(),
                    errorType.defaultErrorMessage,
                    AppLovinUtils.getEventTrackingStatType(errorCode)
                )
            )
        }

        // Display counts as both the start and a viewable impression.
        override fun adDisplayed(ad: AppLovinAd?) {
            adStarted()
            adViewableImpression()
        }

        // Any hide reports completion and then close, whether or not the video was fully watched;
        // no elapsed time is given.
        override fun adHidden(ad: AppLovinAd?) {
            adCompleted(NETWORK)
            adClosed(GfpRewardedAdAdapter.INVALID_ELAPSED_TIME)
        }

        override fun adClicked(ad: AppLovinAd?) {
            // The qualified call reaches the adapter's adClicked instead of this override.
            this@AppLovinRewardedAdapter.adClicked()
        }

        // The playback and reward callbacks below only log; none of them is forwarded to the
        // adapter.
        override fun videoPlaybackBegan(ad: AppLovinAd?) {
            AdLogger.info(TAG, "videoPlaybackBegan [ZoneId] ${ad?.zoneId}")
        }

        override fun videoPlaybackEnded(ad: AppLovinAd?, percentViewed: Double, fullyWatched: Boolean) {
            AdLogger.info(TAG, "videoPlaybackEnded [ZoneId] ${ad?.zoneId} (p1: $percentViewed, p2: $fullyWatched")
        }

        override fun validationRequestFailed(ad: AppLovinAd?, responseCode: Int) {
            AdLogger.info(TAG, "validationRequestFailed [ZoneId] ${ad?.zoneId} (p1: $responseCode)")
        }

        override fun userRewardRejected(ad: AppLovinAd?, p1: Map<String?, String?>?) {
            AdLogger.info(TAG, "userRewardRejected [ZoneId] ${ad?.zoneId} (p1: $p1)")
        }

        override fun userOverQuota(ad: AppLovinAd?, p1: Map<String?, String?>?) {
            AdLogger.info(TAG, "userOverQuota [ZoneId] ${ad?.zoneId} (p1: $p1)")
        }

        override fun userRewardVerified(ad: AppLovinAd?, reward: Map<String?, String?>?) {
            AdLogger.info(TAG, "userRewardVerified [ZoneId] ${ad?.zoneId} (p1: $reward)")
        }
    }
}
