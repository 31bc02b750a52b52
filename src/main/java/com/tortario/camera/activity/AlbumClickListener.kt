/*
 * Opens the album picker from a button, dropping taps that come within thresholdMs of the last
 * accepted one.
 */
package com.tortario.camera.activity

import android.view.View
import kotlin.jvm.internal.Ref
import timber.log.Timber

class AlbumClickListener(
    private val lastClickTime: Ref.LongRef,
    private val thresholdMs: Long,
    private val activity: CameraActivityV2
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()

        // Ignore clicks that come within the threshold of the last handled one
        if (currentTime - lastClickTime.element >= thresholdMs) {
            runCatching {
                activity.albumLauncher.launch(Unit)
            }.onFailure {
                Timber.d(it)
            }
            // Stamped even when launch throws, so a failed attempt still starts a new throttle
            // window.
            lastClickTime.element = currentTime
        }
    }
}
