/*
 * Suspend callback that turns the flash on or off and swaps the flash button icon.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.a

import com.tortario.baseapp.R.style
import com.tortario.qanda.R

internal class SetCameraModeFlashToggle(
    private val fragment: MainHomeFragmentA,
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(flashOn: Boolean) {
        if (flashOn) {
            fragment.cameraInterface?.turnOnFlash()
            // The icon shows the next action, so turning the flash on loads the flash-off
            // drawable; it updates even when cameraInterface is null.
            style.loadImage(fragment.binding.camera.itemMainHomeBodyIcons.mainHomeCameraFlash, R.drawable.ic_main_home_flash_off)
        } else {
            fragment.cameraInterface?.turnOffFlash()
            style.loadImage(fragment.binding.camera.itemMainHomeBodyIcons.mainHomeCameraFlash, R.drawable.ic_main_home_flash_on)
        }
    }
}
