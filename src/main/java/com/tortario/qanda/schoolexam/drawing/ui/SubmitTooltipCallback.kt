/*
 * Clears the submit-tooltip preference flag only when the user closes the tooltip; failure, show
 * and hide events, and closes not made by the user, leave it unchanged.
 */
package com.tortario.qanda.schoolexam.drawing.ui

import com.tortario.qanda.baseapp.ui.tooltip.Tooltip

class SubmitTooltipCallback(
    private val activity: QNoteActivity,
) : Tooltip.Callback {
    override fun onFailed(view: Tooltip.TooltipView) {
    }

    override fun onClosed(tooltip: Tooltip.TooltipView, fromUser: Boolean) {
        if (fromUser) {
            activity.preferences().putBoolean("needs_school_exam_submit_tooltip", false)
        }
    }

    override fun onShown(view: Tooltip.TooltipView) {
    }

    override fun onHidden(view: Tooltip.TooltipView) {
    }
}
