/*
 * Toggles the flash button's selected state and maps it to CameraX flash on or off, with a 500 ms
 * debounce, shorter than the 2000 ms used by the other camera listeners.
 */
package com.tortario.camera.ui.activity.camera

import android.view.View
import androidx.camera.core.ImageCapture
import kotlin.jvm.internal.Ref

internal class SingleClickListener(
    val lastClickTime: Ref.LongRef,
    val fragment: CameraFragment,
) : View.OnClickListener {
    private val intervalMillis = 500L

    override fun onClick(view: View) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - lastClickTime.element < intervalMillis) {
            return
        }
        val cameraInterface = fragment.cameraInterface
        // When the camera reports no flash the state is left unchanged; the view's selection is
        // the only record of the chosen mode.
        if (cameraInterface == null || cameraInterface.isFlashAvailable) {
            view.isSelected = !view.isSelected // toggle state
            if (view.isSelected) {
                fragment.cameraInterface?.setFlashMode(ImageCapture.FLASH_MODE_ON)
            } else {
                fragment.cameraInterface?.setFlashMode(ImageCapture.FLASH_MODE_OFF)
            }
        }
        lastClickTime.element = currentTimeMillis
    }
}
