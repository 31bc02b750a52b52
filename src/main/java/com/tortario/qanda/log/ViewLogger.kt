package com.tortario.qanda.log

import com.tortario.qanda.log.model.FirebaseEvent
import com.tortario.qanda.log.screen.ScreenName
import com.tortario.qanda.log.tracker.Tracker
import javax.inject.Inject

/**
 * Every event gets the screen keys added. Extra pairs whose value is null are dropped before
 * reaching the tracker.
 */
class ViewLogger @Inject constructor(
    @FirebaseEvent val tracker: Tracker
) {
    fun logClick(
        screenName: ScreenName,
        screenComponentName: String,
        vararg extra: Pair<String, Any?>
    ) {
        logEvent("click", screenName, screenComponentName, *extra)
    }

    fun logExpose(
        screenName: ScreenName,
        screenComponentName: String,
        vararg pair: Pair<String, Any?>
    ) {
        logEvent("expose", screenName, screenComponentName, *pair)
    }

    fun logScreenEvent(
        screenName: ScreenName,
        key: String,
        vararg pair: Pair<String, Any?>
    ) {
        // screen_name goes before the caller's pairs. Unlike logEvent, no screen_component_name
        // key is added.
        tracker.logEventPairs(
            key,
            "screen_name" to screenName.screenName,
            *pair.filter { (_, value) -> value != null }.toTypedArray()
        )
    }

    fun logEvent(
        key: String,
        screenName: ScreenName,
        screenComponentName: String,
        vararg pair: Pair<String, Any?>
    ) {
        tracker.logEventPairs(
            key,
            "screen_name" to screenName.screenName,
            "screen_component_name" to screenComponentName,
            *pair.filter { (_, value) -> value != null }.toTypedArray()
        )
    }
}
