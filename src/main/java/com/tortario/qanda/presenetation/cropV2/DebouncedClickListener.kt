/*
 * Starts a crop from the finish button, ignoring clicks that come sooner than intervalMillis after
 * the last accepted one.
 */
package com.tortario.qanda.presenetation.cropV2

import android.view.View

import kotlin.jvm.internal.Ref

class DebouncedClickListener(
    private val lastClick: Ref.LongRef,
    private val intervalMillis: Long,
    private val activity: CropActivityV2,
    private val modeString: String,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()

        // With a 2000 ms interval, a click 1500 ms after an accepted one is ignored; only accepted
        // clicks update the shared timestamp.
        if (currentTimeMillis - lastClick.element >= intervalMillis) {
            activity.binding.cropImageView.startCrop(null, CropCallback(activity, modeString))
            lastClick.element = currentTimeMillis
        }
    }
}
