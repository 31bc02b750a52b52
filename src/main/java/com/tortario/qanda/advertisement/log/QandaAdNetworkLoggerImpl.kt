/*
 * Turns ad lifecycle callbacks into analytics events for two trackers. Every public method builds
 * key/value pairs from an AdScreen (or from an AdSupplyParcel and a From) and hands them to
 * trackAdEvent. trackAdEvent sends them to the @FirebaseEvent tracker under the single event name
 * ad_biz, with the specific step carried in the action key. A few methods then send a smaller,
 * separately named event to the @MixpanelEvent tracker, always after the Firebase one. The only
 * mutable state is ocrRequestId, which logScreenName sets and every event built afterwards reads.
 */
package com.tortario.qanda.advertisement.log

import com.tortario.qanda.advertisement.model.AdScreen
import com.tortario.qanda.advertisement.model.AdSupplyParcel
import com.tortario.qanda.domain.advertisement.common.model.From
import com.tortario.qanda.log.model.FirebaseEvent
import com.tortario.qanda.log.model.MixpanelEvent
import com.tortario.qanda.log.tracker.Tracker
import javax.inject.Inject

/**
 * Most Firebase payloads carry the same six keys in the same order: action, ocr_request_id,
 * request_uuid, from, ad_id, ad_uuid. logEvent has no ad keys, and logClick adds error fields.
 * Mixpanel payloads carry only three keys and use entry_point in place of from.
 */
class QandaAdNetworkLoggerImpl @Inject constructor(
    @FirebaseEvent private val firebaseTracker: Tracker,
    @MixpanelEvent private val mixpanelTracker: Tracker
) : QandaAdNetworkLogger {

    /**
     * Holds the text "null" until logScreenName runs, so events logged before that carry this
     * literal string rather than a null value. Only logScreenName assigns it, so one value applies
     * to every later event of this instance.
     */
    private var ocrRequestId: String = "null"

    /**
     * Reports action ad_player_end with the standard six keys, to Firebase only.
     */
    override fun logRequest(adScreen: AdScreen) = trackAdEvent(
        "action" to "ad_player_end",
        "ocr_request_id" to ocrRequestId,
        "request_uuid" to adScreen.adSupply.requestUuid,
        "from" to adScreen.screenName.value,
        "ad_id" to adScreen.adSupply.format(),
        "ad_uuid" to adScreen.adSupply.formatUuid()
    )

    /**
     * Reports action ad_skip_btn_view_v2, to Firebase only.
     */
    override fun logLoad(adScreen: AdScreen) = trackAdEvent(
        "action" to "ad_skip_btn_view_v2",
        "ocr_request_id" to ocrRequestId,
        "request_uuid" to adScreen.adSupply.requestUuid,
        "from" to adScreen.screenName.value,
        "ad_id" to adScreen.adSupply.format(),
        "ad_uuid" to adScreen.adSupply.formatUuid()
    )

    /**
     * Reuses the impression pairs and appends duration as a decimal string, for example 1500L
     * becomes "1500". The spread keeps action ad_impression_v2 first, and the Mixpanel view_ad_v2
     * event inside also is sent only after the Firebase call returns.
     */
    override fun logDuration(adScreen: AdScreen, duration: Long) =
        trackAdEvent(*buildImpressionPairs(adScreen), "duration" to duration.toString()).also {
            adScreen.logAdView()
        }

    /**
     * Has no override, so it is callable only through this concrete type. Sends
     * ad_content_click_v2 to Firebase, then click_ad_content_v2 to Mixpanel.
     */
    fun logAdClick(adScreen: AdScreen) {
        trackAdEvent(
            "action" to "ad_content_click_v2",
            "ocr_request_id" to ocrRequestId,
            "request_uuid" to adScreen.adSupply.requestUuid,
            "from" to adScreen.screenName.value,
            "ad_id" to adScreen.adSupply.format(),
            "ad_uuid" to adScreen.adSupply.formatUuid()
        )
        mixpanelTracker.logEvent(
            "click_ad_content_v2", mapOf(
                "request_uuid" to adScreen.adSupply.requestUuid,
                "ocr_request_id" to ocrRequestId,
                "entry_point" to adScreen.screenName.value
            )
        )
    }

    /**
     * Sends ad_skip_btn_click_v2 to Firebase, then click_ad_skip_btn_v2 to Mixpanel.
     */
    override fun logSkip(adScreen: AdScreen) {
        trackAdEvent(
            "action" to "ad_skip_btn_click_v2",
            "ocr_request_id" to ocrRequestId,
            "request_uuid" to adScreen.adSupply.requestUuid,
            "from" to adScreen.screenName.value,
            "ad_id" to adScreen.adSupply.format(),
            "ad_uuid" to adScreen.adSupply.formatUuid()
        )

        mixpanelTracker.logEvent(
            "click_ad_skip_btn_v2", mapOf(
                "request_uuid" to adScreen.adSupply.requestUuid,
                "ocr_request_id" to ocrRequestId,
                "entry_point" to adScreen.screenName.value
            )
        )
    }

    /**
     * Reports action ad_played_throughout_v2, to Firebase only.
     */
    override fun logFill(adScreen: AdScreen) {
        trackAdEvent(
            "action" to "ad_played_throughout_v2",
            "ocr_request_id" to ocrRequestId,
            "request_uuid" to adScreen.adSupply.requestUuid,
            "from" to adScreen.screenName.value,
            "ad_id" to adScreen.adSupply.format(),
            "ad_uuid" to adScreen.adSupply.formatUuid()
        )
    }

    /**
     * Reports action ad_player_played_fail.
     */
    override fun logComplete(adScreen: AdScreen) =
        trackAdEvent(
            "action" to "ad_player_played_fail",
            "ocr_request_id" to ocrRequestId,
            "request_uuid" to adScreen.adSupply.requestUuid,
            "from" to adScreen.screenName.value,
            "ad_id" to adScreen.adSupply.format(),
            "ad_uuid" to adScreen.adSupply.formatUuid()
        )

    /**
     * Reports action ad_player_load_fail.
     */
    override fun logInterstitial(adScreen: AdScreen) =
        trackAdEvent(
            "action" to "ad_player_load_fail",
            "ocr_request_id" to ocrRequestId,
            "request_uuid" to adScreen.adSupply.requestUuid,
            "from" to adScreen.screenName.value,
            "ad_id" to adScreen.adSupply.format(),
            "ad_uuid" to adScreen.adSupply.formatUuid()
        )

    /**
     * Sends ad_space_view_v2 to Firebase, then view_ad_space_v2 to Mixpanel.
     */
    override fun logVideoStart(adScreen: AdScreen) {
        trackAdEvent(
            "action" to "ad_space_view_v2",
            "ocr_request_id" to ocrRequestId,
            "request_uuid" to adScreen.adSupply.requestUuid,
            "from" to adScreen.screenName.value,
            "ad_id" to adScreen.adSupply.format(),
            "ad_uuid" to adScreen.adSupply.formatUuid()
        )
        mixpanelTracker.logEvent(
            "view_ad_space_v2", mapOf(
                "request_uuid" to adScreen.adSupply.requestUuid,
                "ocr_request_id" to ocrRequestId,
                "entry_point" to adScreen.screenName.value
            )
        )
    }

    /**
     * Sends ad_rewarded_success to Firebase, then the Mixpanel half through logVideoClose.
     */
    override fun logClose(adScreen: AdScreen) {
        trackAdEvent(
            "action" to "ad_rewarded_success",
            "ocr_request_id" to ocrRequestId,
            "request_uuid" to adScreen.adSupply.requestUuid,
            "from" to adScreen.screenName.value,
            "ad_id" to adScreen.adSupply.format(),
            "ad_uuid" to adScreen.adSupply.formatUuid()
        )
        logVideoClose(adScreen)
    }

    /**
     * Reports action ad_rewarded_close, to Firebase only.
     */
    override fun logView(adScreen: AdScreen) =
        trackAdEvent(
            "action" to "ad_rewarded_close",
            "ocr_request_id" to ocrRequestId,
            "request_uuid" to adScreen.adSupply.requestUuid,
            "from" to adScreen.screenName.value,
            "ad_id" to adScreen.adSupply.format(),
            "ad_uuid" to adScreen.adSupply.formatUuid()
        )

    /**
     * Private and called only from logClose, so success_ad_rewarded is sent only together with
     * ad_rewarded_success.
     */
    private fun logVideoClose(adScreen: AdScreen) {
        mixpanelTracker.logEvent(
            "success_ad_rewarded", mapOf(
                "request_uuid" to adScreen.adSupply.requestUuid,
                "ocr_request_id" to ocrRequestId,
                "entry_point" to adScreen.screenName.value
            )
        )
    }

    /**
     * Receives a parcel rather than a screen, so from comes from From.key instead of
     * screenName.value. The other keys match the standard set, with action ad_request_v2.
     */
    override fun logSupply(adSupply: AdSupplyParcel, from: From) =
        trackAdEvent(
            "action" to "ad_request_v2",
            "ocr_request_id" to ocrRequestId,
            "request_uuid" to adSupply.requestUuid,
            "from" to from.key,
            "ad_id" to adSupply.format(),
            "ad_uuid" to adSupply.formatUuid()
        )

    /**
     * Reports action out_to_background_v2.
     */
    override fun logPause(adScreen: AdScreen) = trackAdEvent(
        "action" to "out_to_background_v2",
        "ocr_request_id" to ocrRequestId,
        "request_uuid" to adScreen.adSupply.requestUuid,
        "from" to adScreen.screenName.value,
        "ad_id" to adScreen.adSupply.format(),
        "ad_uuid" to adScreen.adSupply.formatUuid()
    )

    /**
     * Does the same as logDuration minus the duration key: ad_impression_v2 goes to Firebase, then
     * view_ad_v2 goes to Mixpanel.
     */
    override fun logResume(adScreen: AdScreen) {
        trackAdEvent(*buildImpressionPairs(adScreen))
        adScreen.logAdView()
    }

    /**
     * Has no AdScreen to read from, so it sends only action process_killed_v2, ocr_request_id and
     * the raw from string. The keys request_uuid, ad_id and ad_uuid are left out entirely rather
     * than sent as null.
     */
    override fun logEvent(from: String) = trackAdEvent(
        "action" to "process_killed_v2",
        "ocr_request_id" to ocrRequestId,
        "from" to from
    )

    /**
     * Reports action back_to_foreground_v2.
     */
    override fun logFailure(adScreen: AdScreen) = trackAdEvent(
        "action" to "back_to_foreground_v2",
        "ocr_request_id" to ocrRequestId,
        "request_uuid" to adScreen.adSupply.requestUuid,
        "from" to adScreen.screenName.value,
        "ad_id" to adScreen.adSupply.format(),
        "ad_uuid" to adScreen.adSupply.formatUuid()
    )

    /**
     * Sends ad_load_success_v2 with the same keys as logLoadSuccess, so the two calls produce
     * identical Firebase payloads.
     */
    override fun logExpose(adScreen: AdScreen) = trackAdEvent(
        "action" to "ad_load_success_v2",
        "ocr_request_id" to ocrRequestId,
        "request_uuid" to adScreen.adSupply.requestUuid,
        "from" to adScreen.screenName.value,
        "ad_id" to adScreen.adSupply.format(),
        "ad_uuid" to adScreen.adSupply.formatUuid()
    )

    /**
     * Sends ad_load_fail_v2 with error_code and error_message placed right after action. Both
     * strings are passed on unchanged.
     */
    override fun logClick(adScreen: AdScreen, errorCode: String, errorMessage: String) =
        trackAdEvent(
            "action" to "ad_load_fail_v2",
            "error_code" to errorCode,
            "error_message" to errorMessage,
            "ocr_request_id" to ocrRequestId,
            "request_uuid" to adScreen.adSupply.requestUuid,
            "from" to adScreen.screenName.value,
            "ad_id" to adScreen.adSupply.format(),
            "ad_uuid" to adScreen.adSupply.formatUuid()
        )

    /**
     * Has no override, so it is reachable only through this class. Reports action
     * back_key_click_v2.
     */
    fun logBackKeyClick(adScreen: AdScreen) = trackAdEvent(
        "action" to "back_key_click_v2",
        "ocr_request_id" to ocrRequestId,
        "request_uuid" to adScreen.adSupply.requestUuid,
        "from" to adScreen.screenName.value,
        "ad_id" to adScreen.adSupply.format(),
        "ad_uuid" to adScreen.adSupply.formatUuid()
    )

    /**
     * The muted flag picks the action: true gives ad_mute_on, false gives ad_mute_off.
     */
    override fun logVisibilityChanged(muted: Boolean, adScreen: AdScreen) = trackAdEvent(
        "action" to if (muted) "ad_mute_on" else "ad_mute_off",
        "ocr_request_id" to ocrRequestId,
        "request_uuid" to adScreen.adSupply.requestUuid,
        "from" to adScreen.screenName.value,
        "ad_id" to adScreen.adSupply.format(),
        "ad_uuid" to adScreen.adSupply.formatUuid()
    )

    /**
     * Reports action ad_refresh_v2.
     */
    override fun logRefresh(adScreen: AdScreen) = trackAdEvent(
        "action" to "ad_refresh_v2",
        "ocr_request_id" to ocrRequestId,
        "request_uuid" to adScreen.adSupply.requestUuid,
        "from" to adScreen.screenName.value,
        "ad_id" to adScreen.adSupply.format(),
        "ad_uuid" to adScreen.adSupply.formatUuid()
    )

    /**
     * Shares action ad_load_success_v2 and its keys with logExpose.
     */
    override fun logLoadSuccess(adScreen: AdScreen) = trackAdEvent(
        "action" to "ad_load_success_v2",
        "ocr_request_id" to ocrRequestId,
        "request_uuid" to adScreen.adSupply.requestUuid,
        "from" to adScreen.screenName.value,
        "ad_id" to adScreen.adSupply.format(),
        "ad_uuid" to adScreen.adSupply.formatUuid()
    )

    /**
     * The only writer of ocrRequestId. The parameter is stored as the ocr_request_id for every
     * later event on both trackers and replaces any earlier value.
     */
    override fun logScreenName(screenName: String) {
        ocrRequestId = screenName
    }

    /**
     * Returns an Array so callers can spread it with * into the vararg of trackAdEvent.
     * ocrRequestId is read when the array is built, so a later logScreenName does not change pairs
     * already built.
     */
    private fun buildImpressionPairs(screen: AdScreen) = arrayOf(
        "action" to "ad_impression_v2",
        "ocr_request_id" to ocrRequestId,
        "request_uuid" to screen.adSupply.requestUuid,
        "from" to screen.screenName.value,
        "ad_id" to screen.adSupply.format(),
        "ad_uuid" to screen.adSupply.formatUuid()
    )

    /**
     * Written as an extension on AdScreen so adSupply and screenName resolve on the receiver.
     * logDuration and logResume share it to send view_ad_v2.
     */
    private fun AdScreen.logAdView() {
        mixpanelTracker.logEvent(
            "view_ad_v2", mapOf(
                "request_uuid" to adSupply.requestUuid,
                "ocr_request_id" to ocrRequestId,
                "entry_point" to screenName.value
            )
        )
    }

    /**
     * ad_id and ad_uuid are the ad's id and uuid as text.
     */
    private fun AdSupplyParcel.format() = ad.adId.toString()

    /**
     * Returns adUuid as it is, unlike format, which converts adId with toString.
     */
    private fun AdSupplyParcel.formatUuid() = ad.adUuid

    private fun trackAdEvent(vararg pairs: Pair<String, Any?>) {
        firebaseTracker.logEventPairs("ad_biz", *pairs)
    }
}
