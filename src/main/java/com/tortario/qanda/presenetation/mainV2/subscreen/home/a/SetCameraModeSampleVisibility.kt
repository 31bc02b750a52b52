/*
 * Suspend callback that shows the camera sample view when the flag is true and hides it otherwise.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.a

import androidx.core.view.isVisible

internal class SetCameraModeSampleVisibility(
    private val fragment: MainHomeFragmentA,
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(visible: Boolean) {
        fragment.binding.camera.mainHomeCameraSample.isVisible = visible
    }
}
