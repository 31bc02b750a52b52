/*
 * Reacts to a count: a positive count turns on the question message, a FAB tooltip and the
 * displayed count, and stamps the reminder time; otherwise a random step is requested.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import core.app.common.event.Event
import core.app.home.model.message.TooltipMessage

import java.util.Date

class BottomSheetSuccessHandler(private val model: HomeFragmentViewModel) : (Int) -> Unit {

    override fun invoke(param: Int) {
        // For example, 2 shows the text "2", while 0 or below never stamps the reminder time here.
        val question = param > 0
        with(model) {
            _showQuestionMessage.l(question)
            if (question) {
                _homeFabItem.l(Event(TooltipMessage("스크랩했는데 안 푼 문제가?!✏️")))
                _displayedQuestionCnt.l(param.toString())
                localStore.putLong("reminder_message_time", Date().time, false)
            } else
                emitRandomBottomSheetStep()
        }
    }
}
