/*
 * Forwards a named event and its key-value pairs unchanged to the injected tracker, for code
 * inside this module.
 */
package com.tortario.login.logger

import com.tortario.qanda.log.tracker.Tracker
import javax.inject.Inject

internal class LoginLogger @Inject constructor(
    private val tracker: Tracker,
) {

    fun logEvent(
        eventName: String,
        vararg pair: Pair<String, Any?>
    ) {
        tracker.logEventPairs(eventName, *pair)
    }

}
