/*
 * Suspend callback that shows both notification dots when the real-time flag is true and hides
 * both when it is false.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.a

import androidx.core.view.isVisible

internal class SetCameraModeDotVisibility(
    private val fragment: MainHomeFragmentA,
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(realTimeOn: Boolean) {
        fragment.binding.notificationCameraDot.isVisible = realTimeOn
        fragment.binding.notificationDot.isVisible = realTimeOn
    }
}
