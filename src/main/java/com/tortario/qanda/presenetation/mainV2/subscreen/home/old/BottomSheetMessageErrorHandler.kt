/*
 * Handles a failed bottom sheet message load by hiding the sheet, emitting a random step and
 * recording the reminder time.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.old

import java.util.Date

class BottomSheetMessageErrorHandler(private val model: HomeFragmentViewModel) : (Throwable) -> Unit {

	override fun invoke(p1: Throwable) {
		model.bottomSheetVisible.l(false)
		model.emitRandomBottomSheetStep()
		model.localStore.putLong("reminder_message_time", Date().time, false)
	}
}
