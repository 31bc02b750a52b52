/*
 * Handles shutter taps. A tap outside the debounce window takes a picture in the current camera
 * mode and logs it. While the real-time result is loading, it only logs action 0 to the real-time
 * logger.
 */
package com.tortario.qanda.mainV2.home.ui

import android.view.View
import com.tortario.qanda.baseapp.camera.view.RealTimeState
import kotlin.jvm.internal.Ref

/** Takes a picture unless the real-time result is still loading, ignoring clicks that come within [intervalMillis] of the last handled one. */
private class ShootClickListener(
    private val lastClickTime: Ref.LongRef,
    private val intervalMillis: Long,
    private val fragment: MainCameraFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val now = System.currentTimeMillis()
        if (now - lastClickTime.element >= intervalMillis) {
            // realTimeResult.value must be set; a null value throws from !!.
            if (MainCameraFragment.getViewModelOf(fragment).realTimeResult.value!!.state != RealTimeState.LOADING) {
                fragment.homeFirebaseLogger.logShootClick(
                    MainCameraFragment.getViewModelOf(fragment).cameraMode.value!!.second
                )

                // cameraMode.value holds a pair, and its second part is the mode that is both
                // logged and used for the picture.
                MainCameraFragment.takePictureWith(fragment, MainCameraFragment.getViewModelOf(fragment).cameraMode.value!!.second)
                MainCameraFragment.logCameraAction(fragment, "shoot_click")
            } else {
                MainCameraFragment.getViewModelOf(fragment).realTimeLogger.logAction(0)
            }
            // The time is stored on both branches, so a tap refused during loading still starts a
            // new window.
            lastClickTime.element = now
        }
    }
}
