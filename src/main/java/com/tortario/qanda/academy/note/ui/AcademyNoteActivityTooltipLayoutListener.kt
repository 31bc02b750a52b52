package com.tortario.qanda.academy.note.ui

import android.view.View
import androidx.annotation.StringRes
import com.tortario.qanda.baseapp.ui.tooltip.Tooltip

class AcademyNoteActivityTooltipLayoutListener(
    private val anchor: View,
    private val offsetDp: Int,
    private val activity: AcademyNoteActivity,
    @StringRes private val textRes: Int,
    private val duration: Long,
    private val callback: (visible: Boolean) -> Unit
): View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // Removes itself before doing anything else, so the tooltip is shown only once, on the
        // first layout pass after registration, and not again on every later relayout.
        v.removeOnLayoutChangeListener(this)
        // Every tooltip built here uses the same id, taken from the activity class's hash code. It is placed under the
        // anchor (the built Tooltip places by its anchor view, so offsetDp is not used); a duration of 0 keeps it until touched outside.
        val builder = Tooltip.Builder(AcademyNoteActivity::class.java.hashCode())
            .anchor(anchor, Tooltip.Gravity.BOTTOM)
            .text(activity.getString(textRes))
            .closePolicy(Tooltip.ClosePolicy().insidePolicy(true, false).outsidePolicy(true), duration)
            .showArrow(false)
            .overlay(false)
            // The caller's callback receives the tooltip's fromUser flag when it hides.
            .callback(AcademyNoteActivityTooltipCallback(callback))
            .build()
        Tooltip.make(activity, builder).show()
    }

}
