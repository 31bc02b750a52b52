/*
 * Turns ad screen events into "ad_biz" events on the Firebase-qualified Tracker. Each method
 * builds key/value pairs from the AdScreen's supply and its source, then track drops the
 * null-valued pairs and passes the rest on. Impression and duration events share buildParams, so
 * the duration event carries the impression action.
 */
package com.tortario.qanda.advertisement.log

import com.tortario.qanda.advertisement.model.AdScreen
import com.tortario.qanda.log.model.FirebaseEvent
import com.tortario.qanda.log.tracker.Tracker
import javax.inject.Inject

class AdLoggerImpl @Inject constructor(
    @FirebaseEvent
    private val firebaseTracker: Tracker
): AdLogger {
    override fun logImpression(
        adScreen: AdScreen
    ) = track(
        *buildParams(adScreen)
    )

    /**
     * Same fields as an impression, under the content-click action.
     */
    override fun logContentClick(
        adScreen: AdScreen
    ) = track(
        "action" to "ad_content_click_v2",
        "request_uuid" to adScreen.adSupply.requestUuid,
        "screen" to adScreen.adSupply.screen,
        "ad_id" to adScreen.adSupply.ad.adId.toString(),
        "ad_uuid" to adScreen.adSupply.ad.adUuid,
        "from" to adScreen.from
    )

    /**
     * Example: durationMs null and elapsedMs 1500 sends seven pairs, with "duration_ms" dropped,
     * if the other values are non-null.
     */
    override fun logSkipClick(
        adScreen: AdScreen,
        durationMs: Long?,
        elapsedMs: Long?
    ) = track(
        "action" to "ad_skip_btn_click_v2",
        "request_uuid" to adScreen.adSupply.requestUuid,
        "screen" to adScreen.adSupply.screen,
        "ad_id" to adScreen.adSupply.ad.adId.toString(),
        "ad_uuid" to adScreen.adSupply.ad.adUuid,
        "from" to adScreen.from,
        "duration_ms" to durationMs,
        "elapsed_ms" to elapsedMs
    )

    override fun logPopupClick(
        adScreen: AdScreen
    ) = track(
        "action" to "ad_popup_click_v2",
        "request_uuid" to adScreen.adSupply.requestUuid,
        "screen" to adScreen.adSupply.screen,
        "ad_id" to adScreen.adSupply.ad.adId.toString(),
        "ad_uuid" to adScreen.adSupply.ad.adUuid,
        "from" to adScreen.from
    )

    /**
     * Player end uses its own action, without the _v2 suffix the other actions carry.
     */
    override fun logPlayerEnd(
        adScreen: AdScreen
    ) = track(
        "action" to "ad_player_end",
        "request_uuid" to adScreen.adSupply.requestUuid,
        "screen" to adScreen.adSupply.screen,
        "ad_id" to adScreen.adSupply.ad.adId.toString(),
        "ad_uuid" to adScreen.adSupply.ad.adUuid,
        "from" to adScreen.from
    )

    override fun logSkipView(
        adScreen: AdScreen
    ) = track(
        "action" to "ad_skip_btn_view_v2",
        "request_uuid" to adScreen.adSupply.requestUuid,
        "screen" to adScreen.adSupply.screen,
        "ad_id" to adScreen.adSupply.ad.adId.toString(),
        "ad_uuid" to adScreen.adSupply.ad.adUuid,
        "from" to adScreen.from
    )

    /**
     * Duration goes first, as a string, followed by every impression pair; 3000 becomes "3000".
     */
    override fun logAdDuration(
        adScreen: AdScreen,
        elapsed: Long
    ) = track(
        *arrayOf<Pair<String, Any?>>(
            "duration" to elapsed.toString(),
            *buildParams(adScreen)
        )
    )

    /**
     * Shared impression pairs; the action key is fixed to the impression action, whichever caller
     * uses them.
     */
    private fun buildParams(
        adScreen: AdScreen
    ) = arrayOf<Pair<String, Any?>>(
        "action" to "ad_impression_v2",
        "request_uuid" to adScreen.adSupply.requestUuid,
        "screen" to adScreen.adSupply.screen,
        "ad_id" to adScreen.adSupply.ad.adId.toString(),
        "ad_uuid" to adScreen.adSupply.ad.adUuid,
        "from" to adScreen.from
    )

    /**
     * Each method funnels through here, so every event goes out under the same event name.
     */
    private fun track(
        vararg params: Pair<String, Any?>
    ) = firebaseTracker.logEventPairs(
        "ad_biz",
        *params.filter {
            // Null-valued pairs are removed, so absent values never reach the tracker.
            it.second != null
        }.toTypedArray()
    )
}
