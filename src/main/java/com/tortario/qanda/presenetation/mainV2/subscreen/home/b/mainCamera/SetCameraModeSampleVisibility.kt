/*
 * Shows or hides the camera sample view to match each collected Boolean and changes nothing else.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.b.mainCamera

import androidx.core.view.isVisible
import kotlinx.coroutines.flow.FlowCollector

class SetCameraModeSampleVisibility(private val fragment: MainCameraFragment) :
    FlowCollector<Boolean> {
    override suspend fun emit(visible: Boolean) {
        fragment.binding.mainHomeCameraSample.isVisible = visible
    }
}
