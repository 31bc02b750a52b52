/*
 * Turns sensor angles into display rotations, passes them to the CameraX target rotation, and
 * turns the flash, album, flip and guide-text views to match. The orientation delegate keeps state
 * across callbacks: orientation is the last display rotation and rotation is the summed view angle
 * in degrees. Each callback adds only the step from the old orientation to the new one.
 */
package com.tortario.camera.ui.activity.camera

import android.content.Context
import android.view.OrientationEventListener
import android.view.Surface
import android.view.animation.LinearInterpolator
import com.tortario.qanda.baseapp.camera.camerax.CameraXInterface
import com.tortario.qanda.baseapp.ui.camera.CameraOrientationDelegateImpl

internal class CameraOrientationListener(
    val fragment: CameraFragment,
    context: Context?
) : OrientationEventListener(context) {
    override fun onOrientationChanged(i: Int) {
        (fragment.cameraInterface as? CameraXInterface)?.setTargetRotation(fragment.orientationDelegate.displayRotation(i))
        fragment.binding.run {
            fragment.orientationDelegate.displayRotation(i).let { current ->
                fragment.orientationDelegate.apply {
                    // Surface constants run from 0 to 3, so each step is 90 degrees. The two
                    // wrap-around cases take the short turn: ROTATION_0 to ROTATION_270 adds -90
                    // instead of +270, and ROTATION_90 to ROTATION_180 adds +90.
                    rotation += when {
                        orientation == Surface.ROTATION_0 && current == Surface.ROTATION_270 -> -90
                        orientation == Surface.ROTATION_270 && current == Surface.ROTATION_0 -> 90
                        else -> (current - orientation) * 90
                    }.toFloat()
                    orientation = current

                    listOf(flash, album, flip, guideText).forEach {
                        it.animate()
                            .rotation(
                                rotation
                            )
                            .setDuration(100L)
                            .setInterpolator(LinearInterpolator())
                            .start()
                    }
                }
            }
        }
    }

    // Snaps the sensor angle to a display rotation when it is within 3.6 degrees of a right angle,
    // otherwise keeps the current orientation.
    private fun CameraOrientationDelegateImpl.displayRotation(degrees: Int): Int {
        val angle = degrees.toFloat()
        return when {
            angle in (90 - 3.6f)..(90 + 3.6f) -> Surface.ROTATION_270
            angle in (180 - 3.6f)..(180 + 3.6f) -> Surface.ROTATION_180
            angle in (270 - 3.6f)..(270 + 3.6f) -> Surface.ROTATION_90
            // ORIENTATION_UNKNOWN is -1, which falls inside the ROTATION_0 range, so it is checked
            // first and keeps the current orientation.
            degrees == OrientationEventListener.ORIENTATION_UNKNOWN -> orientation
            angle in -3.6f..3.6f -> Surface.ROTATION_0
            else -> orientation
        }
    }
}
