/*
 * Turns device-angle readings into locked activity orientations while system auto-rotate is on,
 * and tells the view model when the screen switches between portrait and landscape.
 * lastOrientation holds the last requested ActivityInfo value, so each change is applied once and
 * not on every sensor event.
 */
package com.tortario.premium.content.player

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.provider.Settings
import android.view.OrientationEventListener

class OrientationListener(private val activity: PremiumContentPlayerActivity) :
    OrientationEventListener(activity) {

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onOrientationChanged(orientation: Int) {
        // A missing setting reads as 1, so auto-rotate then counts as on.
        val autoRotationSetting: Int = Settings.System.getInt(
            activity.contentResolver,
            Settings.System.ACCELEROMETER_ROTATION, 1
        )

        // 자동회전 설정이 false일 경우 return
        if (autoRotationSetting != 1) {
            // ROTATION_UNKNOWN : -1 -> return
        } else if (orientation != -1) {
            // Angles of 10 or less and of 350 or more mean portrait. Of the remaining angles only
            // 80–100 and 260–280 act, so e.g. 45 changes nothing.
            if (orientation < 350 && orientation > 10) {
                if (orientation in 80..100) {
                    // 8 is SCREEN_ORIENTATION_REVERSE_LANDSCAPE; the check skips repeat requests
                    // while the device stays near 90°.
                    if (lastOrientation != 8) {
                        lastOrientation = 8
                        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                        activity.viewModel.changeOrientation(PremiumPlayerOrientation.Landscape)
                    }
                } else if (orientation in 260..280) {
                    // 0 is SCREEN_ORIENTATION_LANDSCAPE, requested for angles near 270°.
                    if (lastOrientation != 0) {
                        lastOrientation = 0
                        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        activity.viewModel.changeOrientation(PremiumPlayerOrientation.Landscape)
                    }
                }
            } else {
                if (lastOrientation != 1) {
                    lastOrientation = 1
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    activity.viewModel.changeOrientation(PremiumPlayerOrientation.Portrait)
                }
            }
        }
    }
    /**
     * Starts as portrait (1), so a first reading near 0° requests nothing.
     */
    private var lastOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
}
