/*
 * Shows or hides the real-time panel and its switch together for each collected Boolean, keeping
 * the two in step.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.b.mainCamera

import androidx.core.view.isVisible
import kotlinx.coroutines.flow.FlowCollector

class SetCameraModeRealTimeVisibility(
    private val fragment: MainCameraFragment
) : FlowCollector<Boolean> {
    override suspend fun emit(visible: Boolean) {
        fragment.binding.realTimeBody.root.isVisible = visible
        fragment.binding.realTimeBody.switchRealTime.isVisible = visible
    }
}
