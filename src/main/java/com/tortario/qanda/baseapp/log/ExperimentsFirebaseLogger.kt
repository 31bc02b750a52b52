/*
 * Sends one "assign_experiment" event through the Firebase-qualified tracker, passing the caller's
 * pairs on unchanged.
 */
package com.tortario.qanda.baseapp.log

import com.tortario.qanda.log.model.FirebaseEvent
import com.tortario.qanda.log.tracker.Tracker
import javax.inject.Inject

class ExperimentsFirebaseLogger @Inject constructor(
    @FirebaseEvent firebaseTracker: Tracker
) {
    private val tracker = firebaseTracker

    // Logs which experiment group the user was assigned to.
    fun assignExperiment(vararg params: Pair<String, String?>) {
        // The spread operator passes the vararg array on as separate arguments.
        tracker.logEventPairs("assign_experiment", *params)
    }
}
