/*
 * Loads a MoPub interstitial for one ad screen and wires its listener so that each lifecycle event
 * is cached, logged or passed on to the caller. loadInterstitialAd builds the ad from the screen's
 * mediation token. Its listener stores the loaded ad in InterstitialCacheAd under the screen name
 * and clears that entry on failure or dismissal. Callers set the shown and dismissed callbacks and
 * the two exposure flags on this instance, and the listener reads them when an event fires rather
 * than when loading starts. On show, an AdLogEvent goes through requestViewAd to AdViewUseCase on
 * the main dispatcher.
 */
package com.tortario.ads.usecase.mopub

import android.app.Activity
import android.app.Application
import ads.core.common.data.cache.InterstitialCacheAd
import ads.core.common.data.AdNetwork
import ads.core.common.logger.AdFirebaseLogger
import ads.core.common.model.AdLogEvent
import com.tortario.ads.network.AdScreen
import com.tortario.ads.usecase.AdViewUseCase
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubInterstitial
import com.tortario.qanda.data.common.source.local.LocalStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class InterstitialAdUseCase(
    private val adViewUseCase: AdViewUseCase,
    private val qandaAdNetworkLogger: AdFirebaseLogger,
    private val interstitialCacheAd: InterstitialCacheAd,
    private val localStore: LocalStore,
    application: Application
) {
    /**
     * Read when the ad is shown, so assigning it after loadInterstitialAd still takes effect;
     * every ad loaded by this instance sees the latest value.
     */
    var onShownCallback: (() -> Unit)? = null
    var onDismissedCallback: ((MoPubInterstitial) -> Unit)? = null
    /**
     * The shown log carries the LateExposed reason only when this and exposureDelayed are both
     * true.
     */
    var lateExposed = false
    var exposureDelayed = false

    /**
     * @param activity 모팝 인터스티셜 생성자는 Activity context 필요
     */
    fun loadInterstitialAd(
        adScreen: AdScreen,
        activity: Activity?,
        onLoadedCallback: (() -> Unit)? = null,
        onFailedCallback: (() -> Unit)? = null
    ) {
        val ad = adScreen.ad
        val screenName = adScreen.screenName
        // The mediation token serves as the MoPub ad unit id.
        val adUnitId = ad.mediationToken.toString()

        // With a null activity no ad is created, no listener event ever fires and neither callback
        // is invoked.
        activity?.let { activityContext ->
            val interstitialAd = MoPubInterstitial(activityContext, adUnitId)

            // 만 13세 나이 키워드 지정
            if (localStore.getBoolean("is_coppa_target", false)) {
                interstitialAd.setUserDataKeywords("m_age:13")
            }

            // The listener is attached before load() below, so it receives the load outcome.
            interstitialAd.interstitialAdListener =
                object : MoPubInterstitial.InterstitialAdListener {

                    override fun onInterstitialLoaded(interstitialAd: MoPubInterstitial?) {
                        // 스크린 네임별로 캐시
                        interstitialAd?.run {
                            // Keyed by screen name, the same key the failure and dismissal
                            // handlers clear.
                            interstitialCacheAd.put(screenName, interstitialAd)
                        }

                        qandaAdNetworkLogger.logAdLoaded(adScreen)
                        onLoadedCallback?.invoke()
                    }

                    override fun onInterstitialFailed(
                        interstitialAd: MoPubInterstitial,
                        errorCode: MoPubErrorCode?
                    ) {

                        Timber.e(
                            "모팝 전면 에러\nReason : ${errorCode.toString()}\nCode : ${errorCode?.intCode}"
                        )
                        // Clears the screen's entry even if an earlier successful load for the
                        // same screen stored it.
                        interstitialCacheAd.clear(screenName)
                        qandaAdNetworkLogger.logAdFailed(
                            adScreen,
                            errorCode?.intCode.toString(),
                            errorCode?.name.toString()
                        )
                        onFailedCallback?.invoke()
                    }

                    override fun onInterstitialShown(interstitialAd: MoPubInterstitial) {
                        // The caller's callback runs before any of the logging below.
                        onShownCallback?.invoke()
                        qandaAdNetworkLogger.logAdShown(adScreen)
                        qandaAdNetworkLogger.logAdImpression(adScreen)
                        qandaAdNetworkLogger.logAdExposed(adScreen)

                        // Example: with lateExposed true and exposureDelayed false, the event is
                        // built without a reason.
                        val log = if (lateExposed && exposureDelayed) {
                            AdLogEvent(
                                isSuccess = true,
                                screenName = screenName,
                                ad = ad,
                                adNetwork = AdNetwork.MOPUB,
                                reason = "LateExposed"
                            )
                        } else {
                            AdLogEvent(
                                isSuccess = true,
                                screenName = screenName,
                                ad = ad,
                                adNetwork = AdNetwork.MOPUB
                            )
                        }

                        // Sends one view log per show.
                        requestViewAd(log)
                    }

                    override fun onInterstitialDismissed(interstitialAd: MoPubInterstitial) {
                        // The callback runs before the cache entry is cleared, so the ad is still
                        // stored under this screen name while it runs.
                        onDismissedCallback?.invoke(interstitialAd)
                        interstitialCacheAd.clear(screenName)
                        qandaAdNetworkLogger.logAdDismissed(adScreen)
                        qandaAdNetworkLogger.logAdClosed(adScreen)
                    }

                    override fun onInterstitialClicked(interstitialAd: MoPubInterstitial) {
                        qandaAdNetworkLogger.logAdClicked(adScreen)
                    }
                }

            interstitialAd.load()
        }
    }

    // 광고 결과 로깅
    fun requestViewAd(adViewLog: AdLogEvent) {
        // A new main-thread scope is created on each call, so this returns at once without waiting
        // for suspendExecute.
        CoroutineScope(Dispatchers.Main).launch {
            adViewUseCase.suspendExecute(adViewLog)
        }
    }
}
