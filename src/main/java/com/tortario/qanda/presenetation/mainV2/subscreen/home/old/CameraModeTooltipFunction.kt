/*
 * Maps a camera mode to a Boolean chosen by kind, and as a side effect updates the camera tooltip
 * event on the view model. Kind 0 decides whether a sample tooltip is still pending and either
 * loads a tooltip message or clears the tooltip. Kind 1 reports whether the formula-mode first-run
 * flag still applies.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.old

import b.app.base.event.Event2
import b.app.main.model.home.TextHolder
import com.tortario.baseapp.baseV3.BaseViewModelV2
import com.tortario.baseapp.data.camera.QandaCameraMode
import j1.c.a.c.a_2

class CameraModeTooltipFunction(private val kind: Int, private val target: Any) : a_2<Any?, Any?> {

	override fun apply(p0: Any?): Any? {
		return when (kind) {
			0 -> {
				val cameraMode: QandaCameraMode = p0 as QandaCameraMode
				// Only ordinals 0 and 1 can be pending; each is pending while its own tooltip key
				// has not been marked as shown.
				val invokeCameraTooltipDisplay = when (cameraMode.ordinal) {
					0 -> !(target as HomeFragmentViewModel).localStore.isTooltipShow("tooltip_sample_formula_mode")
					1 -> !(target as HomeFragmentViewModel).localStore.isTooltipShow("tooltip_sample_search_mode")
					else -> false
				}
				val modes = cameraMode == QandaCameraMode.FORMULA || cameraMode == QandaCameraMode.SEARCH

				// The message is loaded only for FORMULA or SEARCH when no sample tooltip is
				// pending, and CameraTooltipMessageHandler posts it; all other cases post an empty
				// TextHolder.
				if (!invokeCameraTooltipDisplay && modes) {
					val model = target as HomeFragmentViewModel
					BaseViewModelV2.request(
						model,
						model.getCameraTooltipMessageUseCase.repository.loadCameraTooltipMessage(),
						CameraTooltipMessageHandler(model),
						null,
						2,
						null
					)
				}
				else (target as HomeFragmentViewModel).cameraTooltipEvent.l(Event2(TextHolder(null)))
				// The returned value is the pending flag, not whether a message was requested.
				invokeCameraTooltipDisplay
			}
			// True only for FORMULA while "is_formula_mode_first" is unset or true, because the
			// default is true.
			1 -> {
				(p0 as QandaCameraMode?) == QandaCameraMode.FORMULA
					&& (target as HomeFragmentViewModel).localStore.sharedPreferences.getBoolean("is_formula_mode_first", true)
			}
			else -> throw NullPointerException()
		}
	}
}
