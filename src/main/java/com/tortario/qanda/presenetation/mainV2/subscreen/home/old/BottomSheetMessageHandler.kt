/*
 * Shows the bottom sheet with the scrap reminder text and count when the count is positive, and
 * otherwise hides it and emits a random step.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.old

import b.app.base.event.Event2
import b.app.main.model.home.TextHolder
import java.util.Date

class BottomSheetMessageHandler(private val model: HomeFragmentViewModel) : (Int) -> Unit {

	override fun invoke(p1: Int) {
		// A count of zero or below hides the sheet; for example, 3 shows the sheet with "3".
		val show = p1 > 0

		model.bottomSheetVisible.l(show)
		if (show) {
			model.bottomSheetMessage.l(Event2(TextHolder("스크랩했는데 안 푼 문제가?!✏️")))
			model.bottomSheetCount.l(p1.toString())
			model.localStore.putLong("reminder_message_time", Date().time, false)
		} else model.emitRandomBottomSheetStep()
	}
}
