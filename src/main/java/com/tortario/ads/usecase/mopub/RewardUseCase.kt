/*
 * Loads MoPub rewarded ads for one ad screen through the SDK's static MoPubRewardedAds entry point
 * and turns its listener events into callbacks, cache entries and logs. loadRewardedAd first
 * registers a new listener, then requests the ad unit named by the screen's mediation token,
 * adding the age keyword when local storage marks the user as a COPPA target. A successful load
 * selects the first available reward and caches the MoPubRewardedAds object under the screen name.
 * Start, completion and close events go to the three callback properties on this instance. Load
 * failures and closes send an AdLogEvent through the private requestViewAd to AdViewUseCase on the
 * main dispatcher.
 */
package com.tortario.ads.usecase.mopub

import ads.core.common.data.AdNetwork
import ads.core.common.data.cache.RewardCacheAd
import ads.core.common.logger.AdFirebaseLogger
import ads.core.common.model.AdLogEvent
import com.tortario.ads.network.AdScreen
import com.tortario.ads.usecase.AdViewUseCase
import com.mopub.common.MoPubReward
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubRewardedAdListener
import com.mopub.mobileads.MoPubRewardedAdManager
import com.mopub.mobileads.MoPubRewardedAds
import com.tortario.qanda.data.common.source.local.LocalStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class RewardUseCase(
    private val adViewUseCase: AdViewUseCase,
    private val rewardCacheAd: RewardCacheAd,
    private val qandaAdNetworkLogger: AdFirebaseLogger,
    private val localStore: LocalStore
) {

    /**
     * These are read when the event fires, so they may be set before or after loadRewardedAd; they
     * are shared by every load made through this instance.
     */
    var onStartedCallback: (() -> Unit)? = null
    var onCompletedCallback: (() -> Unit)? = null
    var onClosedCallback: (() -> Unit)? = null

    /**
     * @param onLoadedCallback 모팝 리워드 광고 로드 성공시 호출
     * @param onFailedCallback 모팝 리워드 광고 로드 실패시 호출
     * @param showPlaceholder true면 광고 닫힘 시 PlaceholderLoading 사유로 로깅
     */
    fun loadRewardedAd(
        adScreen: AdScreen,
        showPlaceholder: Boolean = false,
        onLoadedCallback: (() -> Unit)? = null,
        onFailedCallback: (() -> Unit)? = null
    ) {
        val ad = adScreen.ad
        val screenName = adScreen.screenName
        val adUnitId = ad.mediationToken.toString()

        // The listener is set on the static MoPubRewardedAds rather than on an instance, and each
        // handler below uses this call's adScreen and callbacks.
        MoPubRewardedAds.setRewardedAdListener(object : MoPubRewardedAdListener {
            override fun onRewardedAdLoadSuccess(adUnitId: String) {
                // 요청한 광고 단위가 아니면 실패 처리
                if (adUnitId != adScreen.ad.mediationToken) {
                    onFailedCallback?.invoke()
                    return
                }

                val rewards = MoPubRewardedAds.getAvailableRewards(adUnitId)

                // If the loaded unit offers no rewards, the load counts as a failure and nothing
                // is cached.
                if (rewards.isNullOrEmpty()) {
                    onFailedCallback?.invoke()
                } else {
                    // When several rewards are available, only the first is selected.
                    MoPubRewardedAds.selectReward(adUnitId, rewards.first())
                    qandaAdNetworkLogger.logAdLoaded(adScreen)
                    // Stores the static MoPubRewardedAds object itself under the screen name, not
                    // a per-ad instance.
                    rewardCacheAd.put(screenName, MoPubRewardedAds)
                    onLoadedCallback?.invoke()
                }
            }

            override fun onRewardedAdLoadFailure(adUnitId: String, errorCode: MoPubErrorCode) {

                Timber.e(
                    "모팝 리워드 에러\nReason : $errorCode\nCode : ${errorCode.intCode}\nAdUnitId : $adUnitId"
                )

                val log = AdLogEvent(
                    isSuccess = true,
                    screenName = screenName,
                    ad = ad,
                    adNetwork = AdNetwork.MOPUB,
                    reason = "onRewardedAdLoadFailure"
                )

                // A load failure is reported both to AdViewUseCase and to the network logger, in
                // that order, before the caller is told.
                requestViewAd(log)

                qandaAdNetworkLogger.logAdFailed(
                    adScreen,
                    errorCode.intCode.toString(),
                    errorCode.name
                )
                onFailedCallback?.invoke()
            }

            override fun onRewardedAdStarted(adUnitId: String) {
                onStartedCallback?.invoke()
            }

            override fun onRewardedAdShowError(adUnitId: String, errorCode: MoPubErrorCode) {
                Timber.e(
                    "모팝 리워드 에러\nReason : $errorCode\nCode : ${errorCode.intCode}\nAdUnitId : $adUnitId"
                )

                // Show errors reuse the load-time onFailedCallback, so the caller handles them
                // like a failed load; only Timber records them.
                onFailedCallback?.invoke()
            }

            override fun onRewardedAdClicked(adUnitId: String) {
                qandaAdNetworkLogger.logAdClicked(adScreen)
            }

            override fun onRewardedAdClosed(adUnitId: String) {
                onClosedCallback?.invoke()

                // showPlaceholder is fixed when loadRewardedAd is called. Example: with true,
                // every close of this load logs isSuccess false with the PlaceholderLoading
                // reason.
                val log = if (showPlaceholder) {
                    AdLogEvent(
                        isSuccess = false,
                        screenName = screenName,
                        ad = ad,
                        adNetwork = AdNetwork.MOPUB,
                        reason = "PlaceholderLoading"
                    )
                } else {
                    AdLogEvent(
                        isSuccess = true,
                        screenName = screenName,
                        ad = ad,
                        adNetwork = AdNetwork.MOPUB
                    )
                }

                requestViewAd(log)
            }

            // The reward argument is ignored; only the completion callback runs.
            override fun onRewardedAdCompleted(adUnitIds: Set<String?>, reward: MoPubReward) {
                onCompletedCallback?.invoke()
            }

        })

        // Both branches load the same unit, and only COPPA-target users get the age keyword,
        // passed in RequestParameters.
        if (localStore.getBoolean("is_coppa_target", false)) {
            MoPubRewardedAds.loadRewardedAd(
                adUnitId,
                MoPubRewardedAdManager.RequestParameters(
                    "",
                    "m_age:13"
                )
            )
        } else {
            MoPubRewardedAds.loadRewardedAd(adUnitId)
        }
    }

    private fun requestViewAd(log: AdLogEvent) {
        // Each call launches on a new main-thread scope and returns without waiting for
        // suspendExecute.
        CoroutineScope(Dispatchers.Main).launch {
            adViewUseCase.suspendExecute(log)
        }
    }
}
