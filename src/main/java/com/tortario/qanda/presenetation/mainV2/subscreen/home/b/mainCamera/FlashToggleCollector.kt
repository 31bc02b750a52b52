/*
 * Applies a flash on/off request to the fragment's camera and swaps the flash button's drawable to
 * match the requested state.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.b.mainCamera

import com.tortario.baseapp.loadImage
import com.tortario.qanda.R

class FlashToggleCollector(
    private val fragment: MainCameraFragment
) {

    suspend fun set(flashOn: Boolean) {
        // When cameraInterface is null, the flash call is skipped but the icon is still updated.
        if (flashOn) {
            fragment.cameraInterface?.enableFlash()
            fragment.binding.itemMainHomeBodyIcons.mainHomeCameraFlash.loadImage(R.drawable.ic_main_home_flash_off)
        } else {
            fragment.cameraInterface?.disableFlash()
            fragment.binding.itemMainHomeBodyIcons.mainHomeCameraFlash.loadImage(R.drawable.ic_main_home_flash_on)
        }
    }

}
