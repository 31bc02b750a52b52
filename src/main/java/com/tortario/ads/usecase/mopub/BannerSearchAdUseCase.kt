/*
 * Loads a MoPub banner inside a suspending call and returns the loaded view. A failure is turned
 * into a thrown Throwable, and the failed view is destroyed. The banner listener reports load,
 * failure and click to the Firebase logger, the recent-search logger and the view-log use case.
 * The Activity the view needs comes from the delegated AdManagerDelegate. The screen is kept in a
 * field that the listener reads whenever an event arrives.
 */
package com.tortario.ads.usecase.mopub

import com.tortario.ads.network.AdScreen
import com.tortario.ads.network.ScreenName
import com.tortario.ads.usecase.AdViewUseCase
import android.os.Handler
import android.os.Looper
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import ads.core.common.data.AdNetwork
import ads.core.common.logger.AdFirebaseLogger
import ads.core.common.model.AdLogEvent
import com.tortario.qanda.advertisement.log.RecentSearchLogger
import com.tortario.qanda.data.common.source.local.LocalStore
import common.app.ads.manager.AdManagerDelegate
import timber.log.Timber
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class BannerSearchAdUseCase(
    private val qandaAdNetworkLogger: AdFirebaseLogger,
    private val recentSearchLogger: RecentSearchLogger,
    private val adViewUseCase: AdViewUseCase,
    private val localStore: LocalStore,
    private val searchAdManagerDelegate: AdManagerDelegate
) : AdManagerDelegate by searchAdManagerDelegate {
    /**
     * Sent with clicks on LATEST_SEARCH_BANNER only, and may still be null at that time.
     */
    var searchQuery: String? = null
    /**
     * Assigned at the start of each loadBannerAd call. Listeners read this field, not their own
     * parameter, so they report the screen of the latest call.
     */
    lateinit var adScreen: AdScreen

    /**
     * Fire-and-forget on IO, so the banner callbacks never wait for the write.
     */
    fun logging(adViewLog: AdLogEvent) {
        CoroutineScope(Dispatchers.IO).launch {
            adViewUseCase.suspendExecute(adViewLog)
        }
    }

    /**
     * Suspends until onBannerLoaded resumes with the view or onBannerFailed resumes with an
     * exception. If the caller is cancelled first, the view is destroyed.
     */
    suspend fun loadBannerAd(adScreen: AdScreen): MoPubView = suspendCancellableCoroutine { cont ->
        this.adScreen = adScreen
        // activity() comes from searchAdManagerDelegate through the class delegation.
        val view = MoPubView(activity())
        view.setAdUnitId(adScreen.ad.mediationToken.toString())
        // Marks the request as coming from an underage user
        if (localStore.getBoolean("is_coppa_target", false)) {
            view.setUserDataKeywords("m_age:13")
        }

        view.bannerAdListener = object : MoPubView.BannerAdListener {
            override fun onBannerLoaded(moPubView: MoPubView) {
                // Ignores events after cancellation or an earlier resume, since resuming a
                // continuation twice throws.
                if (!cont.isActive) return
                qandaAdNetworkLogger.logAdLoaded(this@BannerSearchAdUseCase.adScreen)
                cont.resume(view)
            }

            override fun onBannerFailed(moPubView: MoPubView?, reasonCode: MoPubErrorCode?) {
                if (!cont.isActive) return
                val message = "모펍 배너 에러\n" +
                        "Reason : " + reasonCode + "\n" +
                        "Code : " + reasonCode?.intCode

                Timber.e(message)
                val adViewLog = AdLogEvent(
                    isSuccess = false,
                    screenName = this@BannerSearchAdUseCase.adScreen.screenName,
                    ad = this@BannerSearchAdUseCase.adScreen.ad,
                    adNetwork = AdNetwork.MOPUB
                )
                logging(adViewLog)

                qandaAdNetworkLogger.logAdFailed(
                    this@BannerSearchAdUseCase.adScreen, reasonCode?.intCode.toString(), reasonCode.toString()
                )
                // Destroyed here because the caller gets only the exception and never this view.
                view.destroy()
                cont.resumeWithException(Throwable(message))
            }

            override fun onBannerClicked(moPubView: MoPubView?) {
                Timber.d("onBannerClicked")
                Timber.d(this@BannerSearchAdUseCase.adScreen.screenName.toString())
                // Latest-search banner clicks go to the recent-search logger with the query, and
                // every other screen goes to the Firebase click log.
                if (this@BannerSearchAdUseCase.adScreen.screenName == ScreenName.LATEST_SEARCH_BANNER) {
                    recentSearchLogger.logEvent("ad_biz", "action" to "ad_content_click_v2", "search_query" to searchQuery)
                } else {
                    qandaAdNetworkLogger.logAdClicked(this@BannerSearchAdUseCase.adScreen)
                }
            }

            // Expand and collapse are only logged for debugging and change no state.
            override fun onBannerExpanded(moPubView: MoPubView?) {
                Timber.d("onBannerExpanded")
            }

            override fun onBannerCollapsed(moPubView: MoPubView?) {
                Timber.d("onBannerCollapsed")
            }
        }

        // Destruction is posted to the main looper because the cancellation handler may run on any
        // thread. It is registered before loadAd, so a cancel during loading is covered.
        cont.invokeOnCancellation { Handler(Looper.getMainLooper()).post { view.destroy() } }
        // Requests the HEIGHT_250 banner size. The result arrives later through the listener
        // above.
        view.loadAd(MoPubView.MoPubAdSize.HEIGHT_250)
    }
}
