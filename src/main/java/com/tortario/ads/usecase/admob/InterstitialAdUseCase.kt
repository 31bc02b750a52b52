/*
 * Loads AdMob interstitials for a screen into a shared cache keyed by screen name, and reports
 * load failures. loadAd returns at once; on success the ad is cached and given a
 * FullScreenCallback that holds this use case. On failure the screen's cache entry is dropped, the
 * error is traced and logged, and a failure event goes out through requestViewAd. isLoadPending
 * and isPlaceholderShown are public flags set outside this file; they choose the failure event's
 * feedback and are cleared after each send.
 */
package com.tortario.ads.usecase.admob

import android.app.Application
import android.content.Context
import common.app.ads.manager.cache.InterstitialCacheAd
import common.app.ads.manager.AdLogDomain
import common.app.ads.logger.AdFirebaseLogger
import common.app.ads.log.AdLogEvent
import common.app.ads.presentation.admob.FullScreenCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.tortario.ads.network.AdScreen
import com.tortario.ads.usecase.AdViewUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class InterstitialAdUseCase(
  private val adViewUseCase: AdViewUseCase,
  private val adFirebaseLogger: AdFirebaseLogger,
  private val interstitialCache: InterstitialCacheAd,
  application: Application
) {
  var onLoadSuccess: (() -> Unit)? = null
  var onLoadFailure: (() -> Unit)? = null
  /**
   * One request object is built once and reused for every load.
   */
  private val adRequest: AdRequest = AdRequest.Builder().build()
  /**
   * Loads use the application context, so no activity is held by a pending load.
   */
  private val context: Context = application.applicationContext
  var isLoadPending: Boolean = false
  var isPlaceholderShown: Boolean = false

  fun loadAd(adScreen: AdScreen) {
    val adDto = adScreen.ad
    val screenName = adScreen.screenName

    InterstitialAd.load(context, adDto.mediationToken.toString(), adRequest, object : InterstitialAdLoadCallback() {
      override fun onAdLoaded(ad: InterstitialAd) {
        adFirebaseLogger.logLoaded(adScreen)

        // Overwrites any earlier ad cached under the same screen name.
        interstitialCache.cache[screenName] = ad
        // The callback receives this use case, so it can send events through requestViewAd.
        ad.fullScreenContentCallback = FullScreenCallback(this@InterstitialAdUseCase, screenName, adScreen, ad, adDto)
      }

      override fun onAdFailedToLoad(adError: LoadAdError) {
        // After a failed load, no earlier ad for this screen stays in the cache.
        interstitialCache.remove(screenName)

        // The trace message puts the error's domain, code and message into the format placeholders
        // in that order.
        val errorMessage = """
                애드몹 전면 에러
                domain: %s
                code: %d
                message: %s
            """.trimIndent().format(adError.domain, adError.code, adError.message)

        Timber.d(errorMessage)

        // Example: with both flags true the event carries feedback PLACEHOLDER_LOADING; if either
        // flag is false it carries none.
        val requestViewAdLog = if (isLoadPending && isPlaceholderShown) {
          AdLogEvent(
            isSuccess = false,
            screenName = screenName,
            ad = adDto,
            responseInfo = adError.responseInfo,
            feedback = PLACEHOLDER_LOADING,
            domain = AdLogDomain
          )
        } else {
          AdLogEvent(
            isSuccess = false,
            screenName = screenName,
            ad = adDto,
            responseInfo = adError.responseInfo,
            domain = AdLogDomain
          )
        }
        requestViewAd(requestViewAdLog)

        adFirebaseLogger.logFailed(adScreen, adError.code.toString(), adError.message)
      }
    })
  }

  /**
   * The flags are cleared only after suspendExecute returns on an IO thread, so a read right after
   * this call may still see the old values.
   */
  fun requestViewAd(adViewLog: AdLogEvent) {
    CoroutineScope(Dispatchers.IO).launch {
      adViewUseCase.suspendExecute(adViewLog)
      isLoadPending = false
      isPlaceholderShown = false
    }
  }

  companion object {
    const val PLACEHOLDER_LOADING = "PlaceholderLoading"
  }
}
