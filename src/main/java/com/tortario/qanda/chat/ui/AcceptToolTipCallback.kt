/*
 * Records that the user dismissed the chat accept tooltip by setting a local-store flag; shown,
 * hidden and clicked events do nothing.
 */
package com.tortario.qanda.chat.ui

import com.tortario.qanda.baseapp.ui.tooltip.Tooltip

class AcceptToolTipCallback(
        private val activity: ChatActivity
) : Tooltip.Callback {

    override fun onShown(view: Tooltip.TooltipView) {
    }

    override fun onHidden(view: Tooltip.TooltipView) {
    }

    override fun onDismissed(tooltip: Tooltip.TooltipView, keyByUser: Boolean) {
        // Dismissals not made by the user leave the flag unset.
        if (keyByUser) {
            activity.localStore.setFlagTrue("tootip_chat_accept")
        }
    }

    override fun onClicked(view: Tooltip.TooltipView) {
    }
}
