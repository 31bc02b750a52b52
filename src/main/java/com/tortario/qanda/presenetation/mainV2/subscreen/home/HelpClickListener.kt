/*
 * Debounced help button handler that logs a help event for the selected mode and navigates to the
 * camera help screen for that mode's id.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import android.view.View
import kotlin.jvm.internal.Ref
import w20.CameraNavigation

class HelpClickListener(
    private val lastClick: Ref.LongRef,
    private val intervalMillis: Long,
    private val fragment: MainCameraFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        if (now - lastClick.element >= intervalMillis) {
            // Throws if selectedMode holds no value; the same pair is read again below for the
            // navigation id.
            val mode = fragment.viewModel.selectedMode.value!!.second
            fragment.analytics.trackHelp(mode)
            val directions = CameraNavigation.toQandaCameraHelpActivity(
                fragment.viewModel.selectedMode.value!!.second.id
            )
            fragment.navigate(directions)
            lastClick.element = now
        }
    }
}
