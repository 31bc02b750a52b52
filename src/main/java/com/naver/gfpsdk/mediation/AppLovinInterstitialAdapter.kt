/*
 * Connects the AppLovin interstitial SDK to the GFP interstitial adapter lifecycle. preRequestAd
 * reads the zone id and SDK key from adInfo.params and applies the privacy policy; doRequestAd
 * then initializes the SDK and, on success, builds the dialog and asks the ad service for the next
 * ad in that zone. A single AppLovinInterstitialListener instance handles the load, display, click
 * and video callbacks. It stores the received ad in loadedAd and reports each event through the
 * base adapter. showAd later renders that stored ad, and destroy clears both references, so
 * isLoaded turns false afterwards.
 */
package com.naver.gfpsdk.mediation

import android.app.Activity
import android.content.Context
import android.os.Bundle

import androidx.annotation.VisibleForTesting

import com.applovin.adview.AppLovinInterstitialAd
import com.applovin.adview.AppLovinInterstitialAdDialog
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdClickListener
import com.applovin.sdk.AppLovinAdDisplayListener
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinAdVideoPlaybackListener
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.internal.AdapterConfig
import com.naver.gfpsdk.internal.CreativeType
import com.naver.gfpsdk.internal.ProductType
import com.naver.gfpsdk.internal.RenderType

import logging.Logger
import validation.Preconditions

import core.EventReporter
import core.SdkInitializationListener

@Provider(
    renderType = RenderType.APPLOVIN,
    productType = ProductType.INTERSTITIAL,
    creativeType = [CreativeType.BANNER, CreativeType.VIDEO, CreativeType.NATIVE]
)
internal class AppLovinInterstitialAdapter(
    context: Context,
    adParam: AdParam,
    ad: AdapterConfig,
    eventReporter: EventReporter,
    extraParameter: Bundle
) : GfpInterstitialAdAdapter(context, adParam, ad, eventReporter, extraParameter) {

    override fun getExpirationDelay(): Long = GfpInterstitialAdAdapter.INVALID_EXPIRE_TIME

    /**
     * Clearing loadedAd makes isLoaded false, and clearing interstitialAd makes any later showAd
     * call return false.
     */
    override fun destroy() {
        super.destroy()
        loadedAd = null
        interstitialAd = null
    }

    /**
     * Both lateinit keys are set only in preRequestAd, so doRequestAd must run after it or reading
     * them throws UninitializedPropertyAccessException.
     */
    @VisibleForTesting
    internal lateinit var zoneId: String

    @VisibleForTesting
    internal lateinit var sdkKey: String

    /**
     * Stays null until SDK initialization succeeds in doRequestAd, and becomes null again after
     * destroy.
     */
    @VisibleForTesting
    internal var interstitialAd: AppLovinInterstitialAdDialog? = null

    /**
     * Set from the adReceived callback; the SDK may pass null there, in which case isLoaded stays
     * false.
     */
    @VisibleForTesting
    internal var loadedAd: AppLovinAd? = null

    override fun isAdInvalidated(): Boolean = false

    override fun isLoaded(): Boolean = loadedAd != null

    override fun preRequestAd() {
        super.preRequestAd()
        zoneId = AppLovinUtils.getZoneID(adInfo.params)
        sdkKey = AppLovinUtils.getSdkKey(adInfo.params)
        // Privacy settings are applied here, before doRequestAd starts SDK initialization.
        AppLovinConfigManager.setGlobalPrivacyPolicy(context)
    }

    override fun doRequestAd() {
        AppLovinInitializer.initialize(context, sdkKey, object : SdkInitializationListener {
            override fun onSuccess() {
                // Initialization can finish after the adapter is no longer active, so the result
                // is dropped instead of loading an ad nobody will show.
                if (!isActive) {
                    Logger.warn(TAG, "Not activated but calling request is success")
                    return
                }
                val sdk = Preconditions.checkNotNull(AppLovinInitializer.maxSdk, "MAX SDK is missing")

                AppLovinConfigManager.setVideoMuted(sdk)
                val appLovinInterstitialListener = AppLovinInterstitialListener()

                // The same listener instance is attached for display, click and video events and
                // passed as the load listener below, so every callback reaches this adapter.
                interstitialAd = AppLovinInterstitialAd.create(sdk, context).apply {
                    setAdDisplayListener(appLovinInterstitialListener)
                    setAdClickListener(appLovinInterstitialListener)
                    setAdVideoPlaybackListener(appLovinInterstitialListener)
                }

                sdk.adService
                    .loadNextAdForZoneId(zoneId, appLovinInterstitialListener)
                adRequested()
            }

            // Initialization failure is reported as a LOAD_ERROR with a fixed code, using the
            // type's default message when getErrorMessage yields null.
            override fun onFailure(throwable: Throwable) {
                val message = AppLovinInitializer.getErrorMessage(throwable)
                adError(
                    GfpError(
                        GfpErrorType.LOAD_ERROR,
                        "GFP_THIRD_PARTY_INIT_ERROR",
                        message ?: GfpErrorType.LOAD_ERROR.defaultErrorMessage,
                        EventTrackingStatType.ERROR
                    )
                )
            }
        })
    }

    /**
     * Returns true only when the base showAd succeeds and a dialog exists; if no ad was stored,
     * the dialog's plain show() is still tried and true is returned.
     */
    override fun showAd(activity: Activity): Boolean {
        if (super.showAd(activity)) {
            interstitialAd?.let { interstitialAd ->
                interstitialAd.apply {
                    loadedAd?.let {
                        showAndRender(it)
                    } ?: run {
                        Logger.warn(TAG, "null ad. but try to show")
                        show()
                    }
                }
                return true
            } ?: return false
        }
        return false
    }

    inner class AppLovinInterstitialListener :
        AppLovinAdDisplayListener,
        AppLovinAdLoadListener,
        AppLovinAdClickListener,
        AppLovinAdVideoPlaybackListener {
        override fun adClicked(ad: AppLovinAd?) {
            this@AppLovinInterstitialAdapter.adClicked()
        }

        /**
         * A single display callback reports both the start and the viewable impression.
         */
        override fun adDisplayed(ad: AppLovinAd?) {
            adStarted()
            adViewableImpression()
        }

        override fun adHidden(ad: AppLovinAd?) {
            adClosed()
        }

        override fun adReceived(ad: AppLovinAd?) {
            // The ad is stored before adLoaded so that isLoaded is already true when the load is
            // reported.
            loadedAd = ad
            adLoaded()
        }

        /**
         * The numeric code becomes the error code string, for example -1 becomes "-1"; the stat
         * type falls back to ERROR when the util returns null.
         */
        override fun failedToReceiveAd(errorCode: Int) {
            adError(
                GfpError(
                    GfpErrorType.LOAD_NO_FILL_ERROR,
                    errorCode.toString(),
                    GfpErrorType.LOAD_NO_FILL_ERROR.defaultErrorMessage,
                    AppLovinUtils.getEventTrackingStatType(errorCode) ?: EventTrackingStatType.ERROR
                )
            )
        }

        override fun videoPlaybackBegan(ad: AppLovinAd?) {
            Logger.debug(TAG, "videoPlaybackBegan [ZoneId] ${ad?.zoneId}")
        }

        override fun videoPlaybackEnded(ad: AppLovinAd?, percentViewed: Double, fullyWatched: Boolean) {
            Logger.debug(TAG, "videoPlaybackEnded [ZoneId] ${ad?.zoneId} (p1: $percentViewed, p2: $fullyWatched")
        }
    }

    companion object {
        private val TAG = AppLovinInterstitialAdapter::class.java.simpleName
    }
}
