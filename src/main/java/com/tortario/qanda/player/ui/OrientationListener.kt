/*
 * Maps raw device angles to a requested activity orientation, acting only when the system
 * auto-rotate setting is on. Each reading runs in a coroutine on the activity's lifecycle scope.
 * The last requested orientation is remembered so the same request is not set again.
 */
package com.tortario.qanda.player.ui

import android.content.pm.ActivityInfo
import android.view.OrientationEventListener
import androidx.lifecycle.lifecycleScope
import com.tortario.qanda.core.coroutines.launchCoroutine

class OrientationListener(private val activity: PlayerActivity) : OrientationEventListener(activity) {
    /**
     * Starts unspecified, so the first angle that matches a range always triggers a request.
     */
    private var lastOrientation: Int = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    
    override fun onOrientationChanged(orientation: Int) {
        activity.lifecycleScope.launchCoroutine {
            if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                return@launchCoroutine
            }

            // A missing setting reads as 0 and is treated as auto-rotate off, leaving the
            // orientation untouched.
            val mAutoRotateOn = android.provider.Settings.System.getInt(
                activity.contentResolver,
                android.provider.Settings.System.ACCELEROMETER_ROTATION, 0
            )

            if (mAutoRotateOn == 1) {
                // Angles 0–10 and 350–359 count as portrait; for example, 355 or 5 requests
                // portrait and stops there.
                if (orientation !in 11..349) {
                    // P
                    if (lastOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        lastOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    }
                    return@launchCoroutine
                }

                // 80–100 requests reverse landscape, for example 90.
                if (orientation in 80..100) {
                    // LR
                    if (lastOrientation != 8) {
                        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                        lastOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                    }

                } else if (orientation in 260..280) {
                    // LL
                    if (lastOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        lastOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    }
                }
            }
        }
    }
}
