/*
 * Each public method maps one ad lifecycle point to an event name and sends it through the shared
 * log helper. That helper attaches the AdScreen's screen key and mediation to every event.
 */
package ads.core.common.logger

import com.tortario.ads.network.AdScreen
import com.tortario.qanda.log.tracker.Tracker

/** The older ads module's ad events, sent to the app's Firebase tracker (written from its callers). */
class AdFirebaseLogger(private val tracker: Tracker) {
    /**
     * Extras are spread after the fixed pairs, so every event carries screen_name and mediation.
     * For example, logAdFailed sends "ad_failed" with code and reason added.
     */
    private fun log(event: String, adScreen: AdScreen, vararg extra: Pair<String, Any?>) =
        tracker.logEventPairs(
            "ad_$event",
            "screen_name" to adScreen.screenName.key,
            "mediation" to adScreen.ad.mediation,
            *extra
        )

    fun logAdLoaded(adScreen: AdScreen) = log("loaded", adScreen)

    fun logAdFailed(adScreen: AdScreen, code: String, reason: String) =
        log("failed", adScreen, "code" to code, "reason" to reason)

    fun logAdClicked(adScreen: AdScreen) = log("clicked", adScreen)

    fun logAdShown(adScreen: AdScreen) = log("shown", adScreen)

    fun logAdImpression(adScreen: AdScreen) = log("impression", adScreen)

    fun logAdExposed(adScreen: AdScreen) = log("exposed", adScreen)

    fun logAdDismissed(adScreen: AdScreen) = log("dismissed", adScreen)

    fun logAdClosed(adScreen: AdScreen) = log("closed", adScreen)
}
