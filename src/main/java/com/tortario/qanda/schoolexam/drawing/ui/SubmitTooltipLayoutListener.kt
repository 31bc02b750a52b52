/*
 * Shows the submit guide tooltip after a layout pass, when the submit button has real on-screen
 * bounds, anchored near the button's bottom edge. The tooltip closes on touches inside or outside
 * it, becomes active after a one-second delay, and reports its closing to SubmitTooltipCallback.
 */
package com.tortario.qanda.schoolexam.drawing.ui

import android.graphics.Point
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import com.tortario.qanda.baseapp.ui.tooltip.Tooltip
import com.tortario.qanda.baseapp.util.dpToPx
import com.tortario.qanda.schoolexam.R

class SubmitTooltipLayoutListener(
    private val activity: QNoteActivity
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // The listener removes itself first, so only the first layout pass builds and shows a
        // tooltip.
        view.removeOnLayoutChangeListener(this)
        val submitButtonBounds = Rect()
        // Global visible bounds are in root-view coordinates, which is the space the anchor point
        // is given in; before layout they would not reflect the button's position.
        activity.binding.submitButton.getGlobalVisibleRect(submitButtonBounds)

        // Anchor slightly above the bottom edge of the submit button.
        val submitButtonPoint =
            Point(submitButtonBounds.centerX(), submitButtonBounds.bottom - dpToPx(16))
        // The ID is the activity class's hash code, so every tooltip built here shares the same
        // ID.
        val builder = Tooltip.Builder(QNoteActivity::class.java.hashCode())
            .anchor(submitButtonPoint, Tooltip.Gravity.BOTTOM)
            .activateDelay(1000L)
            .text(activity.getString(R.string.guide_submit))
            .textGravity(Gravity.CENTER)
            .closePolicy(
                Tooltip.ClosePolicy().apply {
                    outside()
                    inside(true, true)
                }
            )
            .useDefaults()
            .showArrow(true)
            .showDimView(false)
            .styleId(R.style.SubmitTooltipStyle)
            .callback(SubmitTooltipCallback(activity))
        builder.build()
        Tooltip.make(activity, builder).show()
    }
}
