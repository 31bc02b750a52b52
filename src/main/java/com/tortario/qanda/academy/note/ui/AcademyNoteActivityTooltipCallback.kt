/*
 * Turns tooltip events into one Boolean function. Only a dismissal reaches it, carrying whether
 * the user caused it, and shown, hidden and clicked events do nothing.
 */
package com.tortario.qanda.academy.note.ui

import com.tortario.qanda.baseapp.ui.tooltip.Tooltip

class AcademyNoteActivityTooltipCallback(
    private val callback: (visible: Boolean) -> Unit
): Tooltip.Callback {

    override fun onShown(view: Tooltip.TooltipView) {
    }

    override fun onHidden(tooltip: Tooltip.TooltipView) {
    }

    override fun onDismissed(view: Tooltip.TooltipView, fromUser: Boolean) {
        callback(fromUser)
    }

    override fun onClicked(view: Tooltip.TooltipView) {
    }

}
