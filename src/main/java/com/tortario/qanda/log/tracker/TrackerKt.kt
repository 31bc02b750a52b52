@file:JvmName("TrackerKt")

package com.tortario.qanda.log.tracker

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Without a provider, composables get a tracker that drops every event.
 */
val LocalTracker = staticCompositionLocalOf<Tracker> { NoOpTracker() }

/** The event with its parameters as pairs, as the quiz screens log it (see [Tracker.logEventPairs]). */
fun Tracker.logEvent(eventName: String, vararg pairs: Pair<String, Any?>) = logEventPairs(eventName, *pairs)
