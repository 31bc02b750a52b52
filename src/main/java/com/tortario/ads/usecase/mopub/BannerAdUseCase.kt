/*
 * Loads a MoPub banner of height 250 for a screen and suspends until the banner listener reports a
 * load or a failure. The view is built from activity(), which comes from the delegated
 * AdManagerDelegate. The screen is kept in adScreen for the listener callbacks to read, and each
 * call overwrites it. A failure logs an event, destroys the view and resumes with an exception.
 * Cancellation destroys the view on the main thread. Clicks on the latest-search banner go to the
 * search logger with requestUniqueId, and all other clicks go to Firebase.
 */
package com.tortario.ads.usecase.mopub

import common.app.ads.manager.AdManagerDelegate
import ads.core.common.data.AdNetwork
import ads.core.common.logger.AdFirebaseLogger
import ads.core.common.model.AdLogEvent
import com.tortario.qanda.advertisement.log.RecentSearchLogger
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
import timber.log.Timber
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class BannerAdUseCase(
  private val adFirebaseLogger: AdFirebaseLogger,
  private val recentSearchLogger: RecentSearchLogger,
  private val adViewUseCase: AdViewUseCase,
  private val adManagerDelegate: AdManagerDelegate
) : AdManagerDelegate by adManagerDelegate {
  /**
   * Read by every listener callback; reading it before the first loadMoPubBanner call throws
   * UninitializedPropertyAccessException.
   */
  lateinit var adScreen: AdScreen

  /**
   * Sent as request_unique_id with latest-search banner clicks; a null value is passed on as it
   * is.
   */
  var requestUniqueId: String? = null

  fun logging(adViewLog: AdLogEvent) {
    CoroutineScope(Dispatchers.IO).launch {
      adViewUseCase.suspendExecute(adViewLog)
    }
  }

  suspend fun loadMoPubBanner(screen: AdScreen): MoPubView {
    adScreen = screen
    return suspendCancellableCoroutine { continuation ->
      MoPubView(activity()).also {
        it.setAdUnitId(adScreen.ad.mediationToken.toString())

        it.setBannerAdListener(object : MoPubView.BannerAdListener {
          override fun onBannerLoaded(moPubView: MoPubView) {
            // After cancellation or an earlier resume the continuation is inactive, so a late
            // callback returns here instead of resuming twice.
            if (!continuation.isActive) return

            adFirebaseLogger.logAdLoaded(adScreen)

            // The caller receives the same view this listener was attached to.
            continuation.resume(it)
          }

          override fun onBannerFailed(moPubView: MoPubView?, errorCode: MoPubErrorCode?) {
            if (!continuation.isActive) return

            val errorMessage = """
                            모펍 배너 에러
                            Reason : $errorCode
                            Code : ${errorCode?.intCode}
                        """.trimIndent()
            Timber.e(errorMessage)

            val logEvent = AdLogEvent(
              isSuccess = false,
              screenName = adScreen.screenName,
              ad = adScreen.ad,
              adNetwork = AdNetwork.MOPUB
            )
            logging(logEvent)
            // When errorCode is null, both the code and the message are the text "null".
            adFirebaseLogger.logAdFailed(adScreen, errorCode?.intCode.toString(), errorCode.toString())

            // The failed view is destroyed before the caller is resumed, so the caller never
            // receives it.
            it.destroy()
            // The caller sees the failure as a Throwable carrying the same message that was
            // traced.
            continuation.resumeWithException(Throwable(errorMessage))
          }

          override fun onBannerClicked(moPubView: MoPubView?) {
            Timber.d("onBannerClicked")
            Timber.d(adScreen.screenName.toString())

            with(adScreen) {
              // Clicks on the latest search banner are tracked as a business event instead of a firebase click.
              val isLatestSearchBanner = screenName == ScreenName.LATEST_SEARCH_BANNER && (ad.mediation == "admob_medium_rectangle" || ad.mediation == "mopub_banner")
              if (isLatestSearchBanner) {
                recentSearchLogger.logEvent(
                  "ad_biz",
                  "action" to "ad_content_click_v2",
                  "ocr_request_id" to "null",
                  "request_unique_id" to requestUniqueId,
                  "from" to "latest_search_banner"
                )
              } else {
                adFirebaseLogger.logAdClicked(adScreen)
              }
            }
          }

          override fun onBannerExpanded(moPubView: MoPubView?) {
            Timber.d("onBannerExpanded")
          }

          override fun onBannerCollapsed(moPubView: MoPubView?) {
            Timber.d("onBannerCollapsed")
          }
        })

        // Cancellation handlers may run on any thread, so destroy is posted to the main looper.
        continuation.invokeOnCancellation { _ -> Handler(Looper.getMainLooper()).post { it.destroy() } }

        // The load starts only after the listener and the cancellation handler are in place, so an
        // early result or a cancellation is still handled.
        it.loadAd(MoPubView.MoPubAdSize.HEIGHT_250)
      }
    }
  }
}
