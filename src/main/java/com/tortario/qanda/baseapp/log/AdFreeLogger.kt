package com.tortario.qanda.baseapp.log

import com.tortario.qanda.log.model.FirebaseEvent
import com.tortario.qanda.log.tracker.Tracker
import javax.inject.Inject

/**
 * Receives the Tracker qualified with FirebaseEvent and holds it in tracker, which the screens log through.
 */
class AdFreeLogger @Inject constructor(@FirebaseEvent fbTracker: Tracker) {
    val tracker = fbTracker
}
