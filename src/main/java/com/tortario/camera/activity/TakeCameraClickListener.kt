/*
 * Captures a photo on tap, throttled like the album button, and passes the captured URI to page
 * search from a coroutine in the activity's lifecycle scope.
 */
package com.tortario.camera.activity

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.tortario.camera.awaitCapturedUri
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import timber.log.Timber

class TakeCameraClickListener(
    private val lastClickTime: Ref.LongRef,
    private val thresholdMs: Long,
    private val activity: CameraActivityV2
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()

        // Ignore clicks that come within the threshold of the last handled one
        if (currentTime - lastClickTime.element >= thresholdMs) {
            activity.lifecycleScope.launch {
                activity.cameraControl?.let { cameraControl ->
                    try {
                        val uri = cameraControl.awaitCapturedUri()
                        activity.startPageSearchActivity(uri)
                    } catch (e: Exception) {
                        Timber.d(e)
                    }
                }
            }
            // Stamped as soon as the coroutine is launched, not when capture ends, and even when
            // cameraControl is null and nothing is captured.
            lastClickTime.element = currentTime
        }
    }
}
