/*
 * Waits for the reward cache to hold an ad for one screen, then shows it on the RewardAd's current
 * activity, giving up after a fixed time.
 */
package com.tortario.ads.ui.google

import app.ads.core.view.listener.RewardEarnedListener
import com.tortario.ads.network.ScreenName
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.TimeoutCancellationException
import p1.a.a_2

class FetchFullAd(private val rewardAd: RewardAd, private val screenName: ScreenName) {
  suspend operator fun invoke() {
    try {
      // Polling and the 500 ms pause share the 2,800 ms cap, so an ad first cached after about
      // 2,300 ms times out unshown.
      withTimeout(2_800) {
        while (rewardAd.rewardCacheAd.rewardAd(screenName) == null) {
          delay(100)
        }
        delay(500)
        rewardAd.rewardCacheAd.rewardAd(screenName)?.show(rewardAd.activity, RewardEarnedListener(rewardAd))
      }
    } catch (e: TimeoutCancellationException) {
      a_2.d.d(e)
    }

  }
}
