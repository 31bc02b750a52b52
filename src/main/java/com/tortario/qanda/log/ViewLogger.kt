/*
 * Builds analytics events from a screen name, an optional component name and extra key-value
 * pairs, and hands them to the injected tracker. logClick and logExpose go through logEvent with
 * the event keys "click" and "expose", while logView and logExit go through logScreenEvent, which
 * adds only "screen_name" itself. Extras whose value is null are dropped before the tracker sees
 * them.
 */
package com.tortario.qanda.log

import com.tortario.qanda.log.model.FirebaseEvent
import com.tortario.qanda.log.screen.ScreenName
import com.tortario.qanda.log.tracker.Tracker
import javax.inject.Inject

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

    /**
     * A screen's view, as LogTracker.logEnter logs it, with the component when one is named.
     */
    fun logView(
        screenName: ScreenName,
        screenComponentName: String?,
        vararg pair: Pair<String, Any?>
    ) {
        logScreenEvent(screenName, "view", "screen_component_name" to screenComponentName, *pair)
    }

    /**
     * A screen's exit after elapsedMs milliseconds, as LogTracker.logExit logs it.
     */
    fun logExit(
        screenName: ScreenName,
        elapsedMs: Long,
        vararg pair: Pair<String, Any?>
    ) {
        logScreenEvent(screenName, "exit", "elapsed_ms" to elapsedMs, *pair)
    }

    fun logScreenEvent(
        screenName: ScreenName,
        key: String,
        vararg pair: Pair<String, Any?>
    ) {
        // "screen_name" goes first, followed by the extras in the order given with null-valued
        // pairs removed, so a null screenComponentName from logView leaves that key out entirely.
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
        // Unlike logScreenEvent, "screen_component_name" is always sent here, because it sits
        // before the filter and the parameter cannot be null.
        tracker.logEventPairs(
            key,
            "screen_name" to screenName.screenName,
            "screen_component_name" to screenComponentName,
            *pair.filter { (_, value) -> value != null }.toTypedArray()
        )
    }
}
