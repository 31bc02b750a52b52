/*
 * On any error, passes false to _showQuestionMessage.l, requests a random bottom sheet step, and
 * stores the current time under reminder_message_time.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import java.util.Date

class BottomSheetErrorHandler(private val model: HomeFragmentViewModel) : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        with(model) {
            _showQuestionMessage.l(false)
            emitRandomBottomSheetStep()
            localStore.putLong("reminder_message_time", Date().time, false)
        }
    }
}
