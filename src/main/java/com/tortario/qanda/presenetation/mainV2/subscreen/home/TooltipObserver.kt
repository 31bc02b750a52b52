/*
 * Shows or hides the camera tooltip from a TooltipState. Text is shown only when the sheet is
 * known not to be expanded, and a null text cancels any running animation before hiding the view.
 * Text that arrives while the sheet is expanded or its state is unknown leaves the tooltip as it
 * was.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import android.view.View

import app.base.common.util.show
import app.base.home.sheet.model.TooltipState

class TooltipObserver(private val fragment: HomeFragment) :
    Function1<TooltipState, Unit> {

    override fun invoke(tooltip: TooltipState) {
        val tooltipText = tooltip.text
        when {
            tooltipText != null && fragment.mainViewModel.sheetExpanded.value == false -> {
                fragment.cameraModeBody.tvTooltip.text = tooltipText
                fragment.cameraModeBody.tvTooltip.show()
            }
            tooltipText == null -> {
                fragment.cameraModeBody.tvTooltip.animate().cancel()
                fragment.cameraModeBody.tvTooltip.visibility = View.GONE
            }
        }
    }
}
