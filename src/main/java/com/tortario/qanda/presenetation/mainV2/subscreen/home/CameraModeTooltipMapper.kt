/*
 * Turns a camera mode into a Boolean for tooltip display: kind 0 also loads or clears the camera
 * image tooltip as a side effect, and kind 1 checks the formula-first preference.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import androidx.arch.core.util.Function

import com.tortario.baseapp.data.camera.QandaCameraMode

import core.app.common.event.Event
import core.app.home.model.message.TooltipMessage

class CameraModeTooltipMapper(val kind: Int, val model: HomeFragmentViewModel) : Function<Any?, Any> {
    override fun apply(t: Any?): Any = when (kind) {
        0 -> {
            // The cast throws if the value is not a QandaCameraMode, null included.
            val cameraMode = t as QandaCameraMode

            val isCameraModeTooltipMessageNeeded = when (cameraMode) {
                QandaCameraMode.FORMULA -> !model.localStore.isTooltipShown("tooltip_sample_formula_mode")
                QandaCameraMode.SEARCH -> !model.localStore.isTooltipShown("tooltip_sample_search_mode")
                else -> false
            }

            val imageTooltipNeeded =
                cameraMode == QandaCameraMode.FORMULA || cameraMode == QandaCameraMode.SEARCH

            // The image tooltip loads only once the mode's own tooltip was shown, e.g. FORMULA
            // with tooltip_sample_formula_mode already shown; every other case, QUESTION included,
            // publishes an empty TooltipMessage.
            if (!isCameraModeTooltipMessageNeeded && imageTooltipNeeded) {
                model.subscribeSingle(
                    model.cameraTooltipUseCase.repository.loadCameraTooltipMessage(),
                    CameraTooltipMessageHandler(model)
                )
            } else {
                model._cameraTooltipLiveData.l(Event(TooltipMessage(null)))
            }
            isCameraModeTooltipMessageNeeded
        }
        // The preference defaults to true when it was never written.
        1 -> QandaCameraMode.FORMULA == t && model.localStore.prefs.getBoolean("is_formula_mode_first", true)
        else -> throw NullPointerException()
    }
}
