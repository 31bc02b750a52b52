/*
 * Wraps each loaded tooltip text in an Event2 and posts it to cameraTooltipEvent.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.old

import b.app.base.event.Event2
import b.app.main.model.home.TextHolder

class CameraTooltipMessageHandler(private val model: HomeFragmentViewModel) : (TextHolder) -> Unit {

	override fun invoke(p1: TextHolder) {
		model.cameraTooltipEvent.l(Event2(p1))
	}
}
