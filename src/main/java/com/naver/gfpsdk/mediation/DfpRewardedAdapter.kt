/*
 * Connects the GFP rewarded-ad lifecycle to the Google Mobile Ads RewardedAd. preRequestAd
 * resolves the ad unit id, doRequestAd loads the ad once the mute setting is in place, and showAd
 * presents it. Two inner callbacks turn load, show, click, impression and dismissal events into
 * the base adapter's adLoaded, adStarted, adClicked, adViewableImpression, adClosed and adError
 * notifications, and the reward listener passed to show calls adCompleted. The loaded RewardedAd
 * is the shared state: the load callback stores it, isLoaded and showAd read it, and dismissal
 * clears it.
 */
package com.naver.gfpsdk.mediation

import android.app.Activity
import android.content.Context
import android.os.Bundle

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.internal.AdapterConfig
import com.naver.gfpsdk.internal.ProductType
import com.naver.gfpsdk.internal.RenderType
import com.naver.gfpsdk.internal.CreativeType

import logging.Logger

import model.EarnedReward

import event.EventReporter

@Provider(
    creativeType = [CreativeType.BANNER, CreativeType.VIDEO, CreativeType.NATIVE],
    productType = ProductType.REWARDED,
    renderType = RenderType.DFP,
)
internal class DfpRewardedAdapter(
    context: Context,
    adParam: AdParam,
    ad: AdapterConfig,
    eventReporter: EventReporter,
    extraParameter: Bundle,
) :
    GfpRewardedAdAdapter(context, adParam, ad, eventReporter, extraParameter) {

    /**
     * Non-null only between a successful load and dismissal, so isLoaded reports exactly that
     * window.
     */
    internal var rewardedAd: RewardedAd? = null
    /**
     * Assigned only in preRequestAd, so doRequestAd must run after it or reading this throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adUnitId: String

    override fun getExpirationDelay(): Long {
        return INVALID_EXPIRE_TIME
    }

    /**
     * On the first call the load starts only after MobileAds initialization finishes, and
     * adRequested fires right after the load is started. If the "gfp_no" extra is absent, the -1
     * default is not positive, so no gfp_no targeting is added.
     */
    override fun doRequestAd() {
        DfpUtils.setVideoMuted(context) {
            RewardedAd.load(
                context,
                adUnitId,
                DfpUtils.getAdManagerAdRequest(
                    context,
                    adParam,
                    adInfo.bidPrice,
                    extraParameters.getInt("gfp_no", -1)
                ),
                DfpRewardedAdLoadCallback()
            )
            adRequested()
        }
    }

    override fun isAdInvalidated(): Boolean {
        return false
    }

    override fun isLoaded(): Boolean {
        return rewardedAd != null
    }

    /**
     * Runs the base checks first, then builds the ad unit path; blank network or ad unit codes are
     * rejected by the Preconditions checks inside getAdUnitId.
     */
    @Throws(Exception::class)
    override fun preRequestAd() {
        super.preRequestAd()
        adUnitId = DfpUtils.getAdUnitId(adInfo.sdkRequestInfo)
    }

    /**
     * Returns true only when the base class allows showing and an ad is loaded; the return inside
     * run exits showAd itself.
     */
    override fun showAd(activity: Activity): Boolean {
        if (super.showAd(activity)) {
            rewardedAd?.run {
                // Attached before show so that the showed, impression, click and dismiss events of
                // this presentation reach the adapter.
                fullScreenContentCallback = DfpFullScreenContentCallback()
                show(
                    activity,
                    { rewardedItem: RewardItem ->
                        val type = rewardedItem.type
                        val amount = rewardedItem.amount
                        Logger.info(
                            LOG_TAG,
                            "onUserEarnedReward: type[$type], amount[$amount]"
                        )
                        // Hands the network's reward type and amount to the base adapter as the
                        // completion event.
                        adCompleted(EarnedReward(type, amount))
                    }
                )
                return true
            }
        }
        return false
    }

    private inner class DfpFullScreenContentCallback : FullScreenContentCallback() {
        override fun onAdClicked() {
            adClicked()
        }

        override fun onAdDismissedFullScreenContent() {
            Logger.debug(LOG_TAG, "onAdDismissedFullScreenContent")
            // Cleared on dismissal, so isLoaded turns false and a later showAd returns false until
            // a new load succeeds.
            rewardedAd = null
            adClosed(GfpRewardedAdAdapter.INVALID_ELAPSED_TIME)
        }

        /**
         * Any show failure is reported as REWARDED_RENDERING_ERROR; rewardedAd is not cleared
         * here, so isLoaded stays true.
         */
        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            Logger.warn(LOG_TAG, "onAdFailedToShowFullScreenContent: " + "code = " + adError.code + ", " + "domain = " + adError.domain + ", " + "message = " + adError.message)
            this@DfpRewardedAdapter.adError(
                GfpError(
                    GfpErrorType.REWARDED_RENDERING_ERROR,
                    adError.code.toString(),
                    adError.message,
                    DfpUtils.getStatType(adError)
                )
            )
        }

        override fun onAdImpression() {
            adViewableImpression()
        }

        override fun onAdShowedFullScreenContent() {
            Logger.debug(LOG_TAG, "onAdShowedFullScreenContent")
            adStarted()
        }
    }

    private inner class DfpRewardedAdLoadCallback : RewardedAdLoadCallback() {
        override fun onAdLoaded(rewardedAd: RewardedAd) {
            // Stored before adLoaded so that isLoaded already returns true when listeners are
            // notified.
            this@DfpRewardedAdapter.rewardedAd = rewardedAd
            adLoaded()
        }

        /**
         * Every load failure uses LOAD_NO_FILL_ERROR as its type; only the stat type separates a
         * real no-fill code from other errors.
         */
        override fun onAdFailedToLoad(adError: LoadAdError) {
            Logger.warn(LOG_TAG, "onAdFailedToLoad: " + "code = " + adError.code + ", " + "domain = " + adError.domain + ", " + "message = " + adError.message)
            this@DfpRewardedAdapter.adError(
                GfpError(
                    GfpErrorType.LOAD_NO_FILL_ERROR,
                    adError.code.toString(),
                    adError.message,
                    DfpUtils.getStatType(adError)
                )
            )
        }
    }

    companion object {
        private val LOG_TAG = DfpRewardedAdapter::class.java.simpleName
    }
}
