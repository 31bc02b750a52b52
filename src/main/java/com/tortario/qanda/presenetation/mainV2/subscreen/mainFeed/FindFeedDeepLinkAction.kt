/*
 * Shows the Punda fragment's tooltip at its own anchor, and does nothing when that fragment has no
 * tooltip set.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed

import com.tortario.baseapp.tooltip.TooltipPresenter
import com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.PundaMainFragment

object FindFeedDeepLinkAction: (PundaMainFragment) -> Unit {
    override fun invoke(fragment: PundaMainFragment) {
        val tooltip = fragment.tooltip as TooltipPresenter? ?: return
        tooltip.show(tooltip.anchor)
    }
}
