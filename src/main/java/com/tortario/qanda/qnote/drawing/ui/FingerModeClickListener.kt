/*
 * Mirrors a CustomSwitch's checked state into the note's finger mode and into the activity's layer
 * enabling; if attached to any other view, the cast throws.
 */
package com.tortario.qanda.qnote.drawing.ui

import android.view.View
import com.tortario.qanda.qnote.drawing.view.toolbox.CustomSwitch

/** Finger Mode 활성화 clickListener */
internal class FingerModeClickListener(private val activity: QNoteActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val switch: CustomSwitch = v as CustomSwitch
        activity.getQNote().setFingerMode(switch.checked)
        activity.setLayerEnabled(switch.checked)
    }
}
