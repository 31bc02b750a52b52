@file:JvmName("TrackerKt")

package com.tortario.qanda.log.tracker

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Without a provider, composables get a tracker that drops every event.
 */
val LocalTracker = staticCompositionLocalOf<Tracker> { NoOpTracker() }
