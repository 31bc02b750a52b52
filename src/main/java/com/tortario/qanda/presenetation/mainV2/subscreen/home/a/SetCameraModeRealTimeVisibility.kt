/*
 * Suspend callback that shows or hides the real-time body and its real-time switch together, both
 * following the same flag.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.a

import androidx.core.view.isVisible

internal class SetCameraModeRealTimeVisibility(
    private val fragment: MainHomeFragmentA,
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(realTimeOn: Boolean) {
        fragment.binding.camera.realTimeBody.root.isVisible = realTimeOn
        fragment.binding.camera.realTimeBody.switchRealTime.isVisible = realTimeOn
    }
}
