/*
 * Receives a Tracker through injection but defines no methods that use it.
 */
package com.tortario.qanda.mainV2.home.logger

import com.tortario.qanda.log.tracker.Tracker
import javax.inject.Inject

class FreePremiumTimerLogger @Inject constructor(private val tracker: Tracker) {

    companion object
}
