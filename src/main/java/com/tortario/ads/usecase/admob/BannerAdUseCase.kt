/*
 * Loads a medium-rectangle AdMob banner for a screen and suspends the caller until the banner's
 * listener finishes with the continuation. The listener is given this use case, the continuation
 * and the view, so it can reach the public logger and logging.
 */
package com.tortario.ads.usecase.admob

import android.content.Context
import common.app.ads.logger.AdFirebaseLogger
import common.app.ads.log.AdLogEvent
import common.app.ads.presentation.admob.AdViewListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.tortario.ads.network.AdScreen
import com.tortario.ads.usecase.AdViewUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class BannerAdUseCase(
  // Read by the banner's ad listener.
  val adFirebaseLogger: AdFirebaseLogger,
  private val adViewUseCase: AdViewUseCase,
  private val context: Context
) {
  fun logging(adViewLog: AdLogEvent) {
    // Each call starts a new scope that nothing holds, so the send is fire-and-forget: the caller
    // never waits for it and nothing cancels it.
    CoroutineScope(Dispatchers.IO).launch {
      adViewUseCase.suspendExecute(adViewLog)
    }
  }

  suspend fun loadBannerView(screen: AdScreen): AdView {
    return suspendCancellableCoroutine { continuation ->
      AdView(context).also {
        it.setAdSize(AdSize.MEDIUM_RECTANGLE)
        it.setAdUnitId(screen.ad.mediationToken.toString())
        // Only the listener holds the continuation, so loadBannerView returns only when that
        // listener resumes it.
        it.adListener = AdViewListener(screen, this, continuation, it)
        // The ad is requested only after the size, unit id and listener are set, so every load
        // callback reaches the listener.
        it.loadAd(AdRequest.Builder().build())
      }
    }
  }
}
