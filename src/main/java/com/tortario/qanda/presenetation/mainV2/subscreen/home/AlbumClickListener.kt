/*
 * Debounced click handler that records an album analytics event for the selected mode, then
 * launches the album picker and logs any launch failure instead of letting it propagate.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import android.view.View
import kotlin.jvm.internal.Ref
import re0.Logger

class AlbumClickListener(
    private val lastClick: Ref.LongRef,
    private val intervalMillis: Long,
    private val fragment: MainCameraFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        if (now - lastClick.element >= intervalMillis) {
            // Throws if selectedMode holds no value at click time.
            val mode = fragment.viewModel.selectedMode.value!!.second
            fragment.analytics.trackAlbum(mode)
            runCatching {
                fragment.albumLauncher.launch(Unit)
            }.onFailure {
                it.printStackTrace()
                Logger.error("moveToAlbum failed $Unit")
            }
            // Runs even when launching failed, so a failed attempt still starts a new debounce
            // window.
            lastClick.element = now
        }
    }
}
