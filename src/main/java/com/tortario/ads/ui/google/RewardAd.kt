/*
 * Holds the activity and callbacks for showing a reward ad and wires them into RewardAdUseCase. On
 * fail it starts TerminateService. On pause it runs onDismissed, stops that service and clears the
 * activity and every callback.
 */
package com.tortario.ads.ui.google

import android.content.Intent
import androidx.activity.ComponentActivity
import app.ads.core.view.base.AdInitializer
import app.ads.core.usecase.RewardAdUseCase
import app.ads.core.cache.RewardAdCache
import com.tortario.ads.service.TerminateService
import p1.a.a_2

class RewardAd(
  initAd: AdInitializer,
  private val rewardAdUseCase: RewardAdUseCase,
  internal val rewardCacheAd: RewardAdCache
) {

  init {
    initAd()
    rewardAdUseCase.fail = {
      try {
        activity?.startService(terminateServiceIntent)
      } catch (e: Exception) {
        a_2.d.d(e)
      }
    }
    rewardAdUseCase.pause = {
      onDismissed?.invoke()
      try {
        activity?.stopService(terminateServiceIntent)
      } catch (e: Exception) {
        a_2.d.d(e)
      }
      activity = null
      onLoaded = null
      onShown = null
      onDismissed = null
    }

  }

  /**
   * Built from whatever activity is set at first use, then reused even after activity changes.
   */
  private val terminateServiceIntent by lazy { Intent(activity, TerminateService::class.java) }

  /**
   * Callers set these before showing, and pause resets them all to null.
   */
  internal var activity: ComponentActivity? = null
  internal var onLoaded: (() -> Unit)? = null
  internal var onShown: (() -> Unit)? = null
  internal var onDismissed: (() -> Unit)? = null
}
