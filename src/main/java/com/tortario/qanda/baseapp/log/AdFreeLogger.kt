package com.tortario.qanda.baseapp.log

import com.tortario.qanda.log.model.FirebaseEvent
import com.tortario.qanda.log.tracker.Tracker

/**
 * Receives the Tracker qualified with FirebaseEvent and holds it in tracker.
 */
class AdFreeLogger(@FirebaseEvent fbTracker: Tracker) {
    private val tracker = fbTracker
}
