/*
 * Handles taps on the player. A double tap on either side logs a premium event with the content id
 * and membership content, then stores 2 under a local key. A single tap shows or hides the
 * controller, depending on whether the layout is visible.
 */
package com.tortario.premium.content.player

import android.view.View
import android.widget.FrameLayout
import com.tortario.qanda.baseapp.ui.player.doubleTap.PlayerDoubleTabListener

internal class SetupPlayerDoubleTapListener(
    private val activity: PremiumContentPlayerActivity,
    private val layout: FrameLayout
) : PlayerDoubleTabListener {
    override fun onDoubleTabFront(fullScreen: Boolean) {
        activity.premiumContentFirebaseLogger.logPremiumEvent(
            "content_player_double_tab_front",
            activity.contentId,
            activity.viewModel.getMembershipContent()
        )
        // Both double-tap directions write the same value under the same key, so the stored value
        // does not tell front from back.
        activity.viewModel.localStore.putInt(2, "premium_content_rew_fw_count")
    }

    override fun onDoubleTabBack(fullScreen: Boolean) {
        activity.premiumContentFirebaseLogger.logPremiumEvent(
            "content_player_double_tab_back",
            activity.contentId,
            activity.viewModel.getMembershipContent()
        )
        activity.viewModel.localStore.putInt(2, "premium_content_rew_fw_count")
    }

    // A single tap toggles the player controller.
    override fun onTab() {
        (if (layout.visibility == View.VISIBLE) activity.hideController() else activity.showController())
    }
}
