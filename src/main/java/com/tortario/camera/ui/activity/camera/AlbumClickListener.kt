/*
 * Debounces taps on the album icon to one per 2000 ms, then opens the album if read-storage
 * permission is held, or else hands CheckAlbumRequestAction to fragment.safeRun to show the
 * settings dialog; a click event is logged in both cases.
 */
package com.tortario.camera.ui.activity.camera

import android.view.View
import com.tortario.qanda.baseapp.util.permission.ReadExternalPermissionUtil
import com.tortario.qanda.core.app.safeRun
import kotlin.jvm.internal.Ref

internal class AlbumClickListener(
    val lastClickTime: Ref.LongRef,
    val fragment: CameraFragment,
) : View.OnClickListener {

    private val intervalMillis = 2000L

    override fun onClick(view: View) {
        val currentTimeMillis = System.currentTimeMillis()

        // A tap within 2000 ms of the last accepted one is dropped, and dropped taps do not move
        // the timestamp.
        if (currentTimeMillis - lastClickTime.element < intervalMillis) {
            return
        }
        with(ReadExternalPermissionUtil) {
            if (hasPermission(fragment.requireContext())) {
                fragment.moveToAlbum()
            } else {
                fragment.safeRun(CheckAlbumRequestAction(fragment))
            }
        }
        fragment.cameraLogger.firebaseTracker.logEventPairs(
            "click",
            Pair("object", "album_icon"),
            Pair("camera_type", fragment.navArgs.cameraEntryPoint)
        )
        lastClickTime.element = currentTimeMillis
    }
}
