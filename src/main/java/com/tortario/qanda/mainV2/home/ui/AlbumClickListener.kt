/*
 * Handles taps on the album button. A tap outside the debounce window opens the album when storage
 * can be read; otherwise it launches SetCameraModeAction on the fragment's lifecycle scope. Either
 * way the tap is logged.
 */
package com.tortario.qanda.mainV2.home.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.tortario.qanda.baseapp.util.hasReadStoragePermission
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/** Opens the album, or asks for storage access first, ignoring clicks that come within [intervalMillis] of the last handled one. */
private class AlbumClickListener(
    private val lastClickTime: Ref.LongRef,
    private val intervalMillis: Long,
    private val fragment: MainCameraFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val now = System.currentTimeMillis()
        // Taps closer than intervalMillis to the last handled one do nothing.
        if (now - lastClickTime.element >= intervalMillis) {
            if (hasReadStoragePermission(view.context)) {
                MainCameraFragment.moveToAlbumFrom(fragment)
            } else {
                fragment.lifecycleScope.launch(
                    block = SetCameraModeAction(fragment, view)
                )
            }

            // This runs on both branches, so a tap is logged whether or not permission was already
            // granted.
            MainCameraFragment.logCameraAction(fragment, "album_click")

            // The time is stored only for handled taps, so ignored taps do not extend the window.
            lastClickTime.element = now
        }
    }
}
