/*
 * Adapts a rewarded video ad to GfpRewardedAdAdapter and listens to the ad's events itself.
 * preRequestAd reads the placement id and bid payload from the ad properties and applies the
 * privacy policy. showAd shows the held rewardedAd and reports the start. The load, click,
 * impression, completion and close callbacks are forwarded to the base class's adLoaded,
 * adClicked, adViewableImpression, adCompleted and adClosed. Errors are classed by whether showAd
 * has already been called.
 */
package com.naver.gfpsdk.mediation

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.RewardedVideoAd
import com.facebook.ads.RewardedVideoAdExtendedListener
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.internal.AdapterConfig
import com.naver.gfpsdk.internal.CreativeType
import com.naver.gfpsdk.internal.ProductType
import com.naver.gfpsdk.internal.RenderType
import java.util.concurrent.atomic.AtomicBoolean
import core.EventReporter
import logging.Logger
import model.RewardItem

@Provider(
    creativeType = [CreativeType.BANNER, CreativeType.VIDEO, CreativeType.NATIVE],
    productType = ProductType.REWARDED,
    renderType = RenderType.FAN
)
internal class FanRewardedAdapter(
    context: Context,
    adParam: AdParam,
    ad: AdapterConfig,
    eventReporter: EventReporter,
    extraParameter: Bundle
) : GfpRewardedAdAdapter(context, adParam, ad, eventReporter, extraParameter),
    RewardedVideoAdExtendedListener {

    companion object {
        private const val REWARD_AMOUNT = 1
        private const val SDK_NAME = "FAN"
        private const val NO_EXPIRATION_DELAY = -1L

        val LOG_TAG: String = FanRewardedAdapter::class.java.simpleName
    }

    /**
     * Shared by onRewardedVideoClosed and onRewardedVideoActivityDestroyed: getAndSet(true) lets
     * only the first of them call adClosed, so a close followed by an activity destroy is reported
     * once.
     */
    internal val didAdClosed = AtomicBoolean(false)

    /**
     * Both are set in preRequestAd; reading either before then throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var placementId: String
    internal lateinit var bidPayload: String

    internal var rewardedAd: RewardedVideoAd? = null

    override fun getExpirationDelay(): Long? {
        return NO_EXPIRATION_DELAY
    }

    @Throws(Exception::class)
    override fun preRequestAd() {
        // The base call runs before the properties are read, and any exception from these steps
        // propagates to the caller, as @Throws declares.
        super.preRequestAd()
        placementId = FanUtils.getPlacementId(adInfo.properties)
        bidPayload = FanUtils.getBidPayload(adInfo.properties)
        FanUtils.setGlobalPrivacyPolicy()
    }

    override fun doRequestAd() {
        throw NullPointerException()
    }

    /**
     * Clearing the reference after destroy makes isLoaded and isAdInvalidated return false
     * afterwards.
     */
    override fun destroy() {
        super.destroy()
        rewardedAd?.destroy()
        rewardedAd = null
    }

    override fun isAdInvalidated(): Boolean {
        return rewardedAd?.isAdInvalidated ?: false
    }

    override fun isLoaded(): Boolean {
        return rewardedAd?.isAdLoaded ?: false
    }

    /**
     * Returns false when the base check rejects the call, when no ad is held, or when show()
     * fails. In the last case the ad is destroyed but the reference is kept.
     */
    override fun showAd(activity: Activity?): Boolean {
        if (!super.showAd(activity)) {
            return false
        }
        rewardedAd?.apply {
            if (show()) {
                adStarted()
                return true
            }
            destroy()
        }
        return false
    }

    override fun onAdLoaded(ad: Ad?) {
        adLoaded()
    }

    override fun onAdClicked(ad: Ad?) {
        adClicked()
    }

    override fun onLoggingImpression(ad: Ad?) {
        adViewableImpression()
    }

    /**
     * Each completion grants a reward named "FAN" with amount 1.
     */
    override fun onRewardedVideoCompleted() {
        adCompleted(RewardItem(SDK_NAME, REWARD_AMOUNT))
    }

    override fun onRewardedVideoClosed() {
        Logger.log(LOG_TAG, "onRewardedVideoClosed")
        if (!didAdClosed.getAndSet(true)) {
            adClosed(GfpRewardedAdAdapter.INVALID_ELAPSED_TIME)
        }
        // The ad is destroyed on every close callback, including the one that no longer reports a
        // close.
        rewardedAd?.destroy()
    }

    override fun onRewardedVideoActivityDestroyed() {
        Logger.log(LOG_TAG, "onRewardedVideoActivityDestroyed")
        if (!didAdClosed.getAndSet(true)) {
            adClosed(GfpRewardedAdAdapter.INVALID_ELAPSED_TIME)
        }
        rewardedAd?.destroy()
    }

    override fun onError(ad: Ad?, error: AdError?) {
        // An error after showAd was called counts as a rendering error, and an earlier one as
        // no-fill. For example, a load failure before showing becomes LOAD_NO_FILL_ERROR.
        val errorType =
            if (showAdCalled.get()) GfpErrorType.REWARDED_RENDERING_ERROR else GfpErrorType.LOAD_NO_FILL_ERROR
        val gfpError = GfpError(
            errorType,
            error?.errorCode.toString(),
            error?.errorMessage ?: errorType.defaultErrorMessage,
            FanUtils.getStatType(error) ?: EventTrackingStatType.ERROR
        )
        adError(gfpError)
    }
}
