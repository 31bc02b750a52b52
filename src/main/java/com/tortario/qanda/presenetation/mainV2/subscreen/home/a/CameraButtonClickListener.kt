/*
 * Handles the camera button: an accepted click logs a home event, scrolls the fragment's list to
 * the top, sets the sheet state to 4, then records its time in the shared lastClickTime.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.a

import android.view.View
import com.tortario.baseapp.R
import kotlin.jvm.internal.Ref

class CameraButtonClickListener(
    val lastClickTime: Ref.LongRef,
    private val interval: Long,
    val fragment: MainHomeFragmentA
) : View.OnClickListener {

    override fun onClick(view: View) {
        val currentTimeMillis = System.currentTimeMillis()
        // Ignore repeated clicks within the given interval.
        if (currentTimeMillis - lastClickTime.element >= interval) {
            val logger = fragment.homeFirebaseLogger
            R.style.logEvent(
                logger.tracker,
                "home",
                Pair("sort", "navi_camera_button"),
                Pair("action", "icon_click")
            )
            fragment.binding.recyclerView.scrollToPosition(0)
            fragment.setSheetState(4)
            // Only accepted clicks store their time, so dropped clicks never extend the window:
            // with interval 1000 and last 5000, a click at 5600 is ignored and one at 6000 runs.
            lastClickTime.element = currentTimeMillis
        }
    }
}
