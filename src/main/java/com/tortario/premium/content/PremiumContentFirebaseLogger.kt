/*
 * Builds a single "qanda_premium" analytics event from a playback action, the content id and
 * optional content and timing values, then passes it to the injected tracker. The orientation
 * label is read from a mutable field at each call.
 */
package com.tortario.premium.content

import android.content.pm.ActivityInfo
import com.tortario.qanda.domain.membership.model.MembershipContent
import com.tortario.qanda.log.model.FirebaseEvent
import com.tortario.qanda.log.tracker.Tracker
import javax.inject.Inject

class PremiumContentFirebaseLogger @Inject constructor(
    @FirebaseEvent
    val tracker: Tracker
) {

    /**
     * Any value other than SCREEN_ORIENTATION_LANDSCAPE, including reverse or sensor landscape, is
     * reported as "PORTRAIT".
     */
    var orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

    /**
     * Times arrive in milliseconds and are sent as whole seconds by integer division, e.g. elapsed
     * 90500 becomes "90". Premium and paywall fields drop out when content or a nested part is
     * null.
     */
    fun logPremiumEvent(
        action: String, contentId: Long,
        content: MembershipContent?, speed: Float? = null,
        type: String? = null,
        elapsed: Long? = null,
        elapsedExit: Long? = null,
        duration: Long? = null
    ) {
        // Only pairs with a value are sent to the tracker.
        val pairs = listOf(
            "action" to action,
            "content_id" to "$contentId",
            "uuid" to null,
            "is_premium" to content?.isPremium?.toString(),
            "paywall_exposure" to content?.video?.sneakPeek?.forcedPaywall?.toString(),
            "paywall_exposure_time" to content?.video?.sneakPeek?.showPaywallAfterSeconds?.toString(),
            "orientation" to if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) "LANDSCAPE" else "PORTRAIT",
            "speed" to speed?.toString(),
            "elapsed" to elapsed?.run { this / 1000 }?.toString(),
            "elapsed_exit" to elapsedExit?.run { this / 1000 }?.toString(),
            "duration" to duration?.run { this / 1000 }?.toString(),
            "type" to type,
        ).filter { it.second != null }
        tracker.logEventPairs(
            "qanda_premium",
            *pairs.toTypedArray()
        )
    }

    companion object
}
