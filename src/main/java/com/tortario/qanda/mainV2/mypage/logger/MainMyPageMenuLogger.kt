/*
 * Injects a @FirebaseEvent Tracker and a ViewLogger as public properties and declares no methods.
 */
package com.tortario.qanda.mainV2.mypage.logger

import com.tortario.qanda.log.ViewLogger
import com.tortario.qanda.log.model.FirebaseEvent
import com.tortario.qanda.log.tracker.Tracker
import javax.inject.Inject

class MainMyPageMenuLogger @Inject constructor(
    @FirebaseEvent val tracker: Tracker,
    val viewLogger: ViewLogger,
) {

    companion object
}
