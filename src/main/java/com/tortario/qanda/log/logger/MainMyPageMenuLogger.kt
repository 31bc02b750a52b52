/*
 * Holds an injected Tracker marked FirebaseEvent and a ViewLogger, and declares no methods of its
 * own.
 */
package com.tortario.qanda.log.logger

import com.tortario.qanda.log.ViewLogger
import com.tortario.qanda.log.model.FirebaseEvent
import com.tortario.qanda.log.tracker.Tracker
import javax.inject.Inject

class MainMyPageMenuLogger @Inject constructor(
    @FirebaseEvent private val tracker: Tracker,
    val viewLogger: ViewLogger
) {
}
