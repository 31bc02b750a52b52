/*
 * Forwards badge events with any number of key-value pairs to the Tracker qualified with
 * @FirebaseEvent, spreading the vararg unchanged.
 */
package com.tortario.qanda.badge.utils

import com.tortario.qanda.log.model.FirebaseEvent
import com.tortario.qanda.log.tracker.Tracker
import javax.inject.Inject
import kotlin.Pair

class BadgeFirebaseLogger @Inject constructor(
    @FirebaseEvent private val tracker: Tracker,
) {
    fun logEvent(eventName: String, vararg pairs: Pair<String, Any?>) {
        tracker.logEventPairs(eventName, *pairs)
    }
}
