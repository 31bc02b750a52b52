/*
 * Wraps each loaded tooltip message in an Event for _cameraTooltipLiveData;
 * CameraModeTooltipMapper passes it to subscribeSingle.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import core.app.common.event.Event
import core.app.home.model.message.TooltipMessage

class CameraTooltipMessageHandler(private val model: HomeFragmentViewModel) : (TooltipMessage) -> Unit {

    override fun invoke(it: TooltipMessage) {
        model._cameraTooltipLiveData.l(Event(it))
    }
}
